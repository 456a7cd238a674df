/*
 * Stand-in for the social-share SDK (cn.sharesdk.framework.ShareSDK). The share service is not rebuilt:
 * platforms keep what was shared and send nothing.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: ShareSDK
 * @Description: 分享平台的入口
 */
public class ShareSDK
{
	private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

	/**
	 * The stand-in has no keys or connections to set up.
	 */
	public static void initSDK(Context context)
	{
	}

	/**
	 * 按名字取分享平台(QQ.NAME、QZone.NAME、Wechat.NAME、WechatMoments.NAME)
	 */
	public static synchronized Platform getPlatform(Context context, String name)
	{
		Platform platform = platforms.get(name);
		if (null == platform)
		{
			platform = new Platform(name);
			platforms.put(name, platform);
		}
		return platform;
	}
}
