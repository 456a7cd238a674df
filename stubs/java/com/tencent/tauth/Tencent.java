/*
 * Stand-in for the QQ sign-in SDK (com.tencent.tauth.Tencent). Sign-in is not rebuilt: an instance
 * keeps nothing and talks to nothing.
 */
package com.tencent.tauth;

import android.content.Context;

/**
 * @ClassName: Tencent
 * @Description: QQ 登录
 */
public class Tencent
{
	private Tencent()
	{
	}

	public static Tencent createInstance(String appId, Context context)
	{
		// Both arguments are ignored here, unlike the QQ SDK, whose instance is bound to appId.
		return new Tencent();
	}
}
