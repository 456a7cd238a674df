/*
 * Shows short toast messages.
 */
package com.solmetia.afinal.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * @ClassName: ToastUtil
 * Toast提示
 */
public class ToastUtil
{
	/**
	 * 短时间显示Toast
	 * @Title: showShort
	 */
	public static void showShort(Context context, String msg)
	{
		// Must be called on a thread with a Looper, normally the main thread.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
