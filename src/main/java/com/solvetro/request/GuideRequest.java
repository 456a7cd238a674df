/*
 * Registers the guide endpoint with a listener whose callbacks do nothing.
 */
package com.solvetro.request;

import android.content.Context;

import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

public class GuideRequest extends BaseRequest {

	private OnRequestListener onRequestListener = new OnRequestListener() {

		@Override
		public void onSuccess(WResult result) {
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

	public GuideRequest(Context context) {
		super(context);
		setUrl("http://api.shop.example:8080/StoreApp/ecmguide_show.do");
		setOnRequestListener(onRequestListener);
	}

	@Override
	public void initEntity() {
		// The override only runs the base setup, so the request carries just the parameters the
		// base class builds.
		super.initEntity();
	}

}
