/*
 * Static helpers that each fill a ShareSDK Platform.ShareParams and pass it to one platform's
 * share call. QQ and QZone take a title link and an image, and QZone also takes a site name and
 * link. The WeChat helpers send either plain text or a web page; for a web page the link goes into
 * setUrl rather than setTitleUrl. ShareDialog.create initialises ShareSDK before any of its
 * buttons can call these helpers.
 */
package com.solvetro.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享工具
 */
public class ShareUtils {
	/**
	 * QQ分享
	 */
	public static void shareQQ(Context context, String title, String titleUrl, String text, String imageUrl) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setTitleUrl(titleUrl);
		sp.setText(text);
		sp.setImageUrl(imageUrl);
		Platform qq = ShareSDK.getPlatform(context, QQ.NAME);
		qq.share(sp);
	}

	/**
	 * Qzon分享
	 */
	public static void shareQzon(Context context, String title, String titleUrl, String text, String imageUrl, String site, String siteUrl) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setTitleUrl(titleUrl);
		sp.setText(text);
		sp.setImageUrl(imageUrl);
		sp.setSite(site);
		sp.setSiteUrl(siteUrl);
		Platform qzone = ShareSDK.getPlatform(context, QZone.NAME);
		qzone.share(sp);
	}

	/**
	 * 微信分享
	 */
	public static void shareWechat(Context context, String title, String text) {
		Platform.ShareParams sp = new Platform.ShareParams();
		// Text type, so only the title and text are set; no link or image is sent.
		sp.setShareType(Platform.SHARE_TEXT);
		sp.setTitle(title);
		sp.setText(text);
		Platform wechat = ShareSDK.getPlatform(context, Wechat.NAME);
		wechat.share(sp);
	}

	/**
	 * Wechat分享Web网页
	 */
	public static void shareWechatWebPage(Context context, String title, String titleUrl, String text, String imageUrl) {
		// Passes the tag and the four arguments to LogUtil.print before sharing.
		LogUtil.print("Wechat", title, titleUrl, text, imageUrl);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setTitle(title);
		sp.setUrl(titleUrl);
		sp.setText(text);
		sp.setImageUrl(imageUrl);
		Platform wechat = ShareSDK.getPlatform(context, Wechat.NAME);
		wechat.share(sp);
	}

	/**
	 * WechatMoments分享朋友圈
	 */
	public static void shareWechatMoments(Context context, String title, String titleUrl, String text, String imageUrl) {
		// Same payload as shareWechatWebPage; only the target platform differs, so the page goes
		// to Moments instead of a chat.
		LogUtil.print("WechatMoments", title, titleUrl, text, imageUrl);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setTitle(title);
		sp.setUrl(titleUrl);
		sp.setText(text);
		sp.setImageUrl(imageUrl);
		Platform wechatMoments = ShareSDK.getPlatform(context, WechatMoments.NAME);
		wechatMoments.share(sp);
	}
}
