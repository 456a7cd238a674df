/*
 * Asks for the app version record, sending apptype apk and appname mystore. A 9001 reply's rows
 * are parsed into one EcmAppVersion sent to the UI tagged 1, and any other code sends null tagged
 * 2.
 */
package com.solvetro.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.solvetro.bean.EcmAppVersion;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

public class GetAppVersionRequest extends BaseRequest {

	public static final String APP_TYPE = "apk";

	private OnRequestListener onRequestListener = new OnRequestListener() {

		@Override
		public void onSuccess(WResult result) {
			if (result.getCode() == 9001) {
				EcmAppVersion app = JSON.parseObject(result.getRows(), EcmAppVersion.class);
				// The tag lets the receiver tell the parsed version (1) from the failure case (2),
				// which carries no object.
				sendDataToUI(app, 1);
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

		}
	};

	public GetAppVersionRequest(Context context) {
		super(context);
		setUrl("http://api.shop.example:8080/StoreApp/getAppVersion.do");
		setOnRequestListener(onRequestListener);
	}

	@Override
	public void initEntity() {
		super.initEntity();
		params.put("apptype", APP_TYPE);
		params.put("appname", "mystore");
	}

}
