/*
 * Builds a themed two-button dialog from the template layout. create wires both buttons to the
 * instance it returns, and the caller decides when to show it. The OK handler dismisses the dialog
 * before calling the action, so an action that opens another dialog or screen runs while this one
 * is already closing.
 */
package com.solvetro.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solmetia.afinal.utils.StrUtil;
import com.solvetro.R;

/**
 * 提示框: a message with a cancel and an OK button. OK closes the dialog and calls the action;
 * cancel only closes it.
 */
public class NotifyDialog extends Dialog {

	public NotifyDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Builds the dialog without showing it. An empty cancelText or okText keeps the button text
	 * of the layout ("取消" / "确定").
	 */
	public static NotifyDialog create(Context context, final NotifyDialogAciton action,
			String message, String cancelText, String okText) {
		// dialog is final so that the click listeners below can dismiss the very instance that
		// create returns.
		final NotifyDialog dialog = new NotifyDialog(context, R.style.AlertDialog);
		View contentView = LayoutInflater.from(context).inflate(R.layout.template_notify_dialog, null);
		TextView tv_message = (TextView) contentView.findViewById(R.id.tv_message);
		TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
		TextView tv_ok = (TextView) contentView.findViewById(R.id.tv_ok);
		tv_message.setText(message);
		if (!StrUtil.isEmpty(cancelText)) {
			tv_cancel.setText(cancelText);
		}
		if (!StrUtil.isEmpty(okText)) {
			tv_ok.setText(okText);
		}
		// 取消
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// 确定
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// action must not be null, since it is called here without a check.
				action.onCLickOK();
			}
		});
		dialog.setContentView(contentView);
		return dialog;
	}

	/**
	 * Called when the OK button is tapped, after the dialog has closed.
	 */
	public interface NotifyDialogAciton {
		void onCLickOK();
	}
}
