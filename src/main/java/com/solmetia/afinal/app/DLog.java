/*
 * Thin wrapper over android.util.Log that uses a default tag for a null tag and never passes a
 * null message.
 */
package com.solmetia.afinal.app;

import android.util.Log;

/**
 * @ClassName: DLog
 * 调试日志
 */
public class DLog
{
	private static final String DEFAULT_TAG = "DLog";

	/**
	 * 输出debug日志
	 * @Title: d
	 */
	public static void d(String tag, String msg)
	{
		// String.valueOf turns a null msg into the text "null".
		Log.d(getTag(tag), String.valueOf(msg));
	}

	/**
	 * 输出error日志
	 * @Title: e
	 */
	public static void e(String tag, String msg)
	{
		Log.e(getTag(tag), String.valueOf(msg));
	}

	/**
	 * A null tag, e.g. Fragment.getTag() of a fragment added without one, is logged under DEFAULT_TAG.
	 */
	private static String getTag(String tag)
	{
		return tag == null ? DEFAULT_TAG : tag;
	}
}
