/*
 * Stand-in for the push SDK's interface (cn.jpush.android.api.JPushInterface). Push is not rebuilt: the
 * activity life-cycle reports it takes are sent nowhere.
 */
package cn.jpush.android.api;

import android.content.Context;

/**
 * @ClassName: JPushInterface
 * @Description: 推送
 */
public class JPushInterface
{
	/**
	 * 页面回到前台。The stand-in reports no usage.
	 */
	public static void onResume(Context context)
	{
	}

	/**
	 * 页面离开前台。The stand-in reports no usage.
	 */
	public static void onPause(Context context)
	{
	}
}
