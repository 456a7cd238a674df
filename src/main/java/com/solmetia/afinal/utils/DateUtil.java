/*
 * Formats millisecond timestamps as text using a pattern.
 */
package com.solmetia.afinal.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @ClassName: DateUtil
 * 日期工具
 */
public class DateUtil
{
	/**
	 * 年-月-日
	 */
	public static String dateFormatYMD = "yyyy-MM-dd";

	/**
	 * 按指定格式格式化时间
	 * @param milliseconds 毫秒时间
	 * @param format 格式，如 dateFormatYMD
	 * @Title: getStringByFormat
	 */
	public static String getStringByFormat(long milliseconds, String format)
	{
		// A new SimpleDateFormat is made for each call, in the default locale and time zone, so no
		// formatter is shared between threads.
		return new SimpleDateFormat(format).format(new Date(milliseconds));
	}
}
