/*
 * Thin logging helpers over android.util.Log.
 */
package com.solvetro.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {
	private static final String TAG = "LogUtil";

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	/**
	 * 把所有参数用" | "连接后输出一行日志
	 */
	public static void print(String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			// No separator goes before the first part: print("a", "b") logs "a | b", and print()
			// logs an empty line.
			if (sb.length() > 0) {
				sb.append(" | ");
			}
			sb.append(part);
		}
		Log.i(TAG, sb.toString());
	}
}
