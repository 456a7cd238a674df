/*
 * Requests a verification code for the entity's phone number, sent as the username parameter. The
 * result only drives toasts and never reaches the UI listener.
 */
package com.solvetro.request;

import android.content.Context;

import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

public class GetVerifyCodeRequest extends BaseRequest {

	private OnRequestListener onRequestListener = new OnRequestListener() {

		@Override
		public void onSuccess(WResult result) {
			if (result.getCode() == 9001) {
				// On 9001 a fixed confirmation message is toasted; the server's own message is
				// shown only for other codes.
				ToastUtil.showShort(getContext(), "短信已经发送,请注意查收...");
			} else {
				ToastUtil.showShort(getContext(), result.getMessage());
			}
		}

		@Override
		public void onStart() {

		}

		@Override
		public void onLoading(long count, long current) {

		}

		@Override
		public void onError(int errorNo, String strMsg) {

		}
	};

	public GetVerifyCodeRequest(Context context) {
		super(context);
		setUrl("http://api.shop.example:8080/StoreApp/code_save.do");
		setOnRequestListener(onRequestListener);
	}

	@Override
	public void initEntity() {
		super.initEntity();
		params.put("username", entity.getPhone());
	}

}
