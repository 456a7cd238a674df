/*
 * Removes a collected item by sending the user id, the entity's mode as type and the item id;
 * every success result goes to the UI whatever its code.
 */
package com.solvetro.request;

import android.content.Context;

import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

public class DelCollectRequest extends BaseRequest {

	/**
	 * The two values callers can set as the entity's mode, which initEntity sends as the type
	 * parameter.
	 */
	public final static String TYPE_PRODUCT = "1";
	public final static String TYPE_STORE = "2";

	private OnRequestListener onRequestListener = new OnRequestListener() {

		@Override
		public void onSuccess(WResult result) {
			sendDataToUI(result);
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

	public DelCollectRequest(Context context) {
		super(context);
		setUrl("http://api.shop.example:8080/StoreApp/deleteEcmCollect.do");
		setOnRequestListener(onRequestListener);
	}

	@Override
	public void initEntity() {
		super.initEntity();
		params.put("userId", entity.getUserId());
		params.put("type", entity.getMode());
		params.put("itemId", entity.getItemId());
	}

}
