/*
 * Deletes one cart entry by its recId. A 9001 reply refreshes the global cart count in AppConfig
 * before the UI is told, and any other code only toasts the server's message.
 */
package com.solvetro.request;

import android.content.Context;

import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.app.AppConfig;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

public class DelShoppingCartProRequest extends BaseRequest {

	private OnRequestListener onRequestListener = new OnRequestListener() {

		@Override
		public void onSuccess(WResult result) {
			if (result.getCode() == 9001) {
				// The count is overwritten with the server's quantity count rather than
				// decremented here.
				AppConfig.shoppingCartPoductCount = result.getQuantityCount();
				// The UI receives null, so receivers must read the new count from AppConfig, not
				// from the payload.
				sendDataToUI(null);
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

	public DelShoppingCartProRequest(Context context) {
		super(context);
		setUrl("http://api.shop.example:8080/StoreApp/deleteEcmCart.do");
		setOnRequestListener(onRequestListener);
	}

	@Override
	public void initEntity() {
		super.initEntity();
		params.put("recId", entity.getShoppingcartId());
	}

}
