/*
 * Configures a member-update request: the constructor sets the endpoint and installs the listener,
 * and initEntity adds the real name and portrait from entity to the base parameters.
 */
package com.solvetro.request;

import android.content.Context;

import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

public class UpdateUserInfoRequest extends BaseRequest {

	public UpdateUserInfoRequest(Context context) {
		super(context);
		setUrl("http://www.shop.example:8080/StoreApp/ecmmember_mod.do");
		// The field is already set here, because instance initialisers run right after
		// super(context) returns.
		setOnRequestListener(onRequestListener);
	}

	@Override
	public void initEntity() {
		super.initEntity();
		params.put("real_name", entity.getRealName());
		params.put("portrait", entity.getPortrait());
	}

	private OnRequestListener onRequestListener = new OnRequestListener() {
		@Override
		public void onSuccess(WResult result) {
			// Only result code 9001 is sent to the UI; any other code shows a short failure toast,
			// and nothing reaches the UI.
			if (result.getCode() == 9001) {
				sendDataToUI(result);
			} else {
				ToastUtil.showShort(getContext(), "更新失败...");
			}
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
