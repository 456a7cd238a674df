/*
 * Posts the entity's content as feedback text; a 9001 result is forwarded to the UI, and any other
 * code is shown as a toast of the server message.
 */
package com.solvetro.request;

import android.content.Context;

import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

public class FeelbackRequest extends BaseRequest {

	private OnRequestListener onRequestListener = new OnRequestListener() {

		@Override
		public void onSuccess(WResult result) {
			if (result.getCode() == 9001) {
				sendDataToUI(result);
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

	public FeelbackRequest(Context context) {
		// The listener field is already set when setOnRequestListener runs, because field
		// initialisers execute right after super(context) returns.
		super(context);
		setUrl("http://api.shop.example:8080/StoreApp/ecmfeedback_save.do");
		setOnRequestListener(onRequestListener);
	}

	@Override
	public void initEntity() {
		super.initEntity();
		params.put("content", entity.getContent());
	}

}
