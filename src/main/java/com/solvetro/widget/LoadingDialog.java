/*
 * Builds loading dialogs through create, which applies the dialog theme, inflates the loading
 * template and starts the frame animation of its image before making that view the content. The
 * animation is started once, when the dialog is created, not when it is shown.
 */
package com.solvetro.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.solvetro.R;

/**
 * 自定义loading框
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static LoadingDialog create(Context context) {
		LoadingDialog dialog = new LoadingDialog(context, R.style.style_loading_dialog);
		View contentView = LayoutInflater.from(context).inflate(R.layout.template_loading_dialog, null);
		ImageView iv_loading = (ImageView) contentView.findViewById(R.id.iv_loading);
		// The layout's image drawable must be an AnimationDrawable; any other drawable makes this
		// cast throw.
		AnimationDrawable drawable = (AnimationDrawable) iv_loading.getDrawable();
		drawable.start();// 开始动画
		dialog.setContentView(contentView);
		return dialog;
	}
}
