/*
 * Logs in with the entity's user name and password sent as u and p. A 9001 reply fills AppConfig's
 * counters, store and session id before the result goes to the UI tagged 1, while other codes pass
 * the result tagged 2 and network errors pass null tagged 2.
 */
package com.solvetro.request;

import android.content.Context;

import com.solvetro.app.AppConfig;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

public class LoginRequest extends BaseRequest {

	private OnRequestListener onRequestListener = new OnRequestListener() {

		@Override
		public void onSuccess(WResult result) {
			if (result.getCode() == 9001) {
				AppConfig.shoppingCartPoductCount = result.getQuantityCount();
				AppConfig.WaitPayCount = result.getOrderNotPay();
				AppConfig.WaitCommentCount = result.getOrderComment();
				AppConfig.WaitSureCount = result.getOrderOk();
				AppConfig.MessageCount = result.getMessageCount();
				AppConfig.store = result.getStore();
				// The globals are written before sendDataToUI, so a receiver acting on tag 1 can
				// read the new session and counts.
				AppConfig.setSessionID(result.getSessionID());
				sendDataToUI(result, 1);
			} else {
				sendDataToUI(result, 2);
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
			// Unlike a rejected login, this path carries no result, so receivers of tag 2 must
			// handle null.
			sendDataToUI(null, 2);
		}
	};

	public LoginRequest(Context context) {
		super(context);
		setUrl("http://api.shop.example:8080/StoreApp/login.do");
		setOnRequestListener(onRequestListener);
	}

	@Override
	public void initEntity() {
		super.initEntity();
		params.put("u", entity.getUserName());
		params.put("p", entity.getPassword());
	}

}
