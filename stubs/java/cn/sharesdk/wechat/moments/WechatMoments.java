/*
 * Stand-in for the WechatMoments platform of the social-share SDK (cn.sharesdk.wechat.moments.WechatMoments): only its name, which
 * ShareSDK.getPlatform takes.
 */
package cn.sharesdk.wechat.moments;

/**
 * @ClassName: WechatMoments
 * @Description: 微信朋友圈
 */
public class WechatMoments
{
	public static final String NAME = "WechatMoments";
}
