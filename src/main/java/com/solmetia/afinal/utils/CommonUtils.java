/*
 * Reads a whole file into memory and returns it as one Base64 line, or logs and returns null when
 * reading fails.
 */
package com.solmetia.afinal.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import android.util.Base64;

import com.solmetia.afinal.app.DLog;

/**
 * @ClassName: CommonUtils
 * 常用工具
 */
public class CommonUtils
{
	private static final String TAG = "CommonUtils";

	/**
	 * 把文件内容编码为Base64字符串(不换行)，读取失败返回null
	 * @Title: getBase64Str
	 */
	public static String getBase64Str(String path)
	{
		InputStream in = null;
		try
		{
			in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// The whole file is buffered before encoding, so memory use grows with the file size.
			while ((len = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, len);
			}
			// NO_WRAP: the string is sent as one form field value.
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		}
		catch (IOException e)
		{
			DLog.e(TAG, "read " + path + " failed: " + e);
			// The exception is not rethrown, so callers must check for null.
			return null;
		}
		finally
		{
			if (in != null)
			{
				try
				{
					// A failing close is ignored, because by then the content has been read or the
					// read has already failed.
					in.close();
				}
				catch (IOException e)
				{
				}
			}
		}
	}
}
