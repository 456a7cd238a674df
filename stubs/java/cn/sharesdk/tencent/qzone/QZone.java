/*
 * Stand-in for the QZone platform of the social-share SDK (cn.sharesdk.tencent.qzone.QZone): only its name, which
 * ShareSDK.getPlatform takes.
 */
package cn.sharesdk.tencent.qzone;

/**
 * @ClassName: QZone
 * @Description: QQ空间
 */
public class QZone
{
	public static final String NAME = "QZone";
}
