/*
 * Holds the screen size and directory paths in static fields that stay at 0 or null until init
 * runs. init must therefore be called before CameraUtil or ImageDealTheard create files under
 * IMAGE_PATH.
 */
package com.solmetia.afinal.app;

import java.io.File;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * @ClassName: Configure
 * 屏幕尺寸与缓存目录，由 init(Activity) 填写
 */
public class Configure
{
	/**
	 * 屏幕宽度(px)
	 */
	public static int screenWidth = 0;

	/**
	 * 屏幕高度(px)
	 */
	public static int screenHeight = 0;

	/**
	 * 缓存目录
	 */
	public static String CACHE;

	/**
	 * 图片目录(拍照、剪裁、压缩后的图片)
	 */
	public static String IMAGE_PATH;

	/**
	 * 初始化屏幕尺寸和目录
	 * @Title: init
	 */
	public static void init(Activity activity)
	{
		DisplayMetrics dm = new DisplayMetrics();
		// The size is read once; it is not updated if the display later rotates.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		CACHE = activity.getCacheDir().getAbsolutePath();
		// The camera and crop apps write their output here, so the folder is on external
		// storage, where other apps can write.
		IMAGE_PATH = new File(activity.getExternalCacheDir(), "image").getAbsolutePath();
	}
}
