/*
 * Share dialog with QQ, QZone, WeChat, Moments and cancel entries, built through the static create
 * method. create stores the share content in static fields, initialises ShareSDK, inflates the
 * template, and wires each entry to dismiss the dialog and call the matching ShareUtils helper.
 * The handlers read those static fields at click time, not at the moment the dialog was created.
 */
package com.solvetro.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.sharesdk.framework.ShareSDK;

import com.tencent.tauth.Tencent;
import com.solvetro.R;
import com.solvetro.utils.ShareUtils;

/**
 * 第三方分享页
 */
public class ShareDialog extends Dialog {
	private Context mContext;
	static Tencent tencent;

	/**
	 * These static defaults are shared by every instance; create overwrites all but SITE and
	 * SITE_URL, which keep these values for QZone shares.
	 */
	private static String TITLE = "我是分享标题";
	private static String TITLE_URL = "http://www.baidu.com";
	private static String TEXT = "我是分享详情";
	private static String IMAGE_URL = "http://d.hiphotos.baidu.com/image/pic/item/bd3eb13533fa828b1d265ae5fe1f4134970a5aab.jpg";
	private static String SITE = "我要买";
	private static String SITE_URL = "http://www.shop.example";

	public ShareDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	public static ShareDialog create(final Activity context, String title, String title_url, String text, String imageUrl) {
		// Runs before any share button can fire, since the ShareUtils helpers go through ShareSDK.
		ShareSDK.initSDK(context);
		// Because these fields are static, a later create call also changes what an already open
		// dialog sends.
		TITLE = title;
		TITLE_URL = title_url;
		TEXT = text;
		IMAGE_URL = imageUrl;

		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());

		// The dialog is final so that the anonymous click handlers below can dismiss it.
		final ShareDialog dialog = new ShareDialog(context, R.style.style_share_dialog);
		View contentView = LayoutInflater.from(context).inflate(R.layout.template_share_dialog, null);
		dialog.setContentView(contentView);

		Button btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
		LinearLayout ll_qq = (LinearLayout) contentView.findViewById(R.id.ll_qq);
		LinearLayout ll_qzone = (LinearLayout) contentView.findViewById(R.id.ll_qzone);
		LinearLayout ll_wechat = (LinearLayout) contentView.findViewById(R.id.ll_wechat);
		LinearLayout ll_moment = (LinearLayout) contentView.findViewById(R.id.ll_moment);

		// 取消
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// QQ
		ll_qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ShareUtils.shareQQ(context, TITLE, TITLE_URL, TEXT, IMAGE_URL);
			}
		});
		// QZone
		ll_qzone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ShareUtils.shareQzon(context, TITLE, TITLE_URL, TEXT, IMAGE_URL, SITE, SITE_URL);
			}
		});
		// wechat
		ll_wechat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The WeChat entry shares a web page, not plain text, so the title link is sent as
				// the page URL.
				ShareUtils.shareWechatWebPage(context, TITLE, TITLE_URL, TEXT, IMAGE_URL);
			}
		});
		// moment
		ll_moment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ShareUtils.shareWechatMoments(context, TITLE, TITLE_URL, TEXT, IMAGE_URL);
			}
		});
		return dialog;
	}

}
