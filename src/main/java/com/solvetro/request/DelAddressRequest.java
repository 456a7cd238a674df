/*
 * Deletes one address: initEntity sends the entity's address id as addr_id, and onSuccess passes
 * the result to the UI only when its code is 9001.
 */
package com.solvetro.request;

import android.content.Context;

import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

public class DelAddressRequest extends BaseRequest {

	private OnRequestListener onRequestListener = new OnRequestListener() {

		@Override
		public void onSuccess(WResult result) {
			// Other codes are dropped with no toast, so a caller waiting on the UI callback hears
			// nothing back.
			if (result.getCode() == 9001) {
				sendDataToUI(result);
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

	public DelAddressRequest(Context context) {
		super(context);
		setUrl("http://api.shop.example:8080/StoreApp/ecmaddress_del.do");
		setOnRequestListener(onRequestListener);
	}

	@Override
	public void initEntity() {
		super.initEntity();
		params.put("addr_id", entity.getAddressId());
	}

}
