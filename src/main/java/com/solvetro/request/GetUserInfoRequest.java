/*
 * Fetches the member record. On a 9001 result the first User of the parsed rows goes to the UI
 * tagged 1, while other codes and network errors both send null tagged 2.
 */
package com.solvetro.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.solvetro.bean.User;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

import java.util.List;

public class GetUserInfoRequest extends BaseRequest {

	private OnRequestListener onRequestListener = new OnRequestListener() {

		@Override
		public void onSuccess(WResult result) {
			if (result.getCode() == 9001) {
				List<User> users = JSON.parseArray(result.getRows(), User.class);
				// Only the first row is used and any further rows are ignored.
				User user = users.get(0);
				sendDataToUI(user, 1);
			} else {
				sendDataToUI(null, 2);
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
			// Routing errors through the same tag 2 path means the receiver needs just one failure
			// branch.
			sendDataToUI(null, 2);
		}
	};

	public GetUserInfoRequest(Context context) {
		super(context);
		setUrl("http://api.shop.example:8080/StoreApp/ecmmember_show.do");
		setOnRequestListener(onRequestListener);
	}

}
