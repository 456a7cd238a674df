/*
 * Stand-in for the QQ sign-in SDK (com.tencent.tauth.Tencent). Sign-in is not rebuilt: an instance only
 * keeps its app id and context and talks to nothing.
 */
package com.tencent.tauth;

import android.content.Context;

/**
 * @ClassName: Tencent
 * @Description: QQ 登录
 */
public class Tencent
{
	private final String appId;
	private final Context context;

	private Tencent(String appId, Context context)
	{
		this.appId = appId;
		this.context = context;
	}

	public static Tencent createInstance(String appId, Context context)
	{
		return new Tencent(appId, context);
	}
}
