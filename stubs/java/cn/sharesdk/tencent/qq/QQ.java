/*
 * Stand-in for the QQ platform of the social-share SDK (cn.sharesdk.tencent.qq.QQ): only its name, which
 * ShareSDK.getPlatform takes.
 */
package cn.sharesdk.tencent.qq;

/**
 * @ClassName: QQ
 * @Description: QQ
 */
public class QQ
{
	public static final String NAME = "QQ";
}
