/*
 * Deletes a file tree recursively and reads file sizes.
 */
package com.solmetia.afinal.utils;

import java.io.File;

/**
 * @ClassName: FileUtils
 * 文件工具
 */
public class FileUtils
{
	/**
	 * 删除目录及其中的所有文件
	 * @return 全部删除成功返回true
	 * @Title: deleteDirectory
	 */
	public static boolean deleteDirectory(String path)
	{
		return delete(new File(path));
	}

	private static boolean delete(File file)
	{
		boolean ok = true;
		// listFiles returns null for a plain file or a missing path, so the recursion stops there.
		File[] children = file.listFiles();
		if (children != null)
		{
			for (File child : children)
			{
				// &= does not short-circuit, so every remaining child is still tried after one
				// fails.
				ok &= delete(child);
			}
		}
		// A path that does not exist counts as deleted.
		return (file.delete() || !file.exists()) && ok;
	}

	/**
	 * 获取文件大小(字节)，文件不存在时为0
	 * @Title: getFileSize
	 */
	public static long getFileSize(String path)
	{
		return new File(path).length();
	}
}
