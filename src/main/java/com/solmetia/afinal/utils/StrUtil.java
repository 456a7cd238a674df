/*
 * Checks whether a string is null or empty.
 */
package com.solmetia.afinal.utils;

/**
 * @ClassName: StrUtil
 * 字符串工具
 */
public class StrUtil
{
	/**
	 * 判断字符串是否为null或""
	 * @Title: isEmpty
	 */
	public static boolean isEmpty(String str)
	{
		// Whitespace counts as content, so " " is not empty.
		return str == null || str.length() == 0;
	}
}
