/*
 * Configures a request to the member-show endpoint; initEntity adds nothing beyond what the base
 * class puts into the parameters.
 */
package com.solvetro.request;

import android.content.Context;

import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

public class UserInfoRequest extends BaseRequest {

	public UserInfoRequest(Context context) {
		super(context);
		setUrl("http://www.shop.example:8080/StoreApp/ecmmember_show.do");
		// Instance initialisers run right after super(context), so onRequestListener is non-null
		// when it is installed here.
		setOnRequestListener(onRequestListener);
	}

	@Override
	public void initEntity() {
		super.initEntity();
	}

	private OnRequestListener onRequestListener = new OnRequestListener() {
		@Override
		public void onSuccess(WResult result) {
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onError(int errorNo, String strMsg) {
		}

		@Override
		public void onLoading(long count, long current) {
		}
	};
}
