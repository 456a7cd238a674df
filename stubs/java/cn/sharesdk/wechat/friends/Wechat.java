/*
 * Stand-in for the Wechat platform of the social-share SDK (cn.sharesdk.wechat.friends.Wechat): only its name, which
 * ShareSDK.getPlatform takes.
 */
package cn.sharesdk.wechat.friends;

/**
 * @ClassName: Wechat
 * @Description: 微信好友
 */
public class Wechat
{
	public static final String NAME = "Wechat";
}
