/*
 * Static helpers that hide an Activity's title bar, its status bar, or both. requestWindowFeature
 * must be called before the activity sets its content view, so noTittle and fullScreen belong
 * early in onCreate.
 */
package com.solmetia.afinal.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * @ClassName: WindowUtil
 */
public class WindowUtil
{
	/**
	 * 不显示标题
	 * @Title: noTittle
	 */

	public static void noTittle(Activity activity)
	{
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * 不显示状态栏
	 * @Title: noStatusBar
	 */

	public static void noStatusBar(Activity activity)
	{
		// FLAG_FULLSCREEN is passed as both the value and the mask, so only that one flag changes.
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 全屏
	 * @Title: fullScreen
	 */

	public static void fullScreen(Activity activity)
	{
		// 去掉Activity上面的标题
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置为全屏模式 ,隐藏状态栏
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

}
