/*
 * Fetches the address list with no parameters beyond the empty AjaxParams, then parses the
 * response's rows into EcmAddress objects for the UI listener.
 */
package com.solvetro.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.solvetro.bean.EcmAddress;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;
import com.solvetro.utils.LogUtil;

import java.util.List;

/**
 * 查询地址列表
 */
public class AddressRequest extends BaseRequest {

	private OnRequestListener onRequestListener = new OnRequestListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(WResult result) {
			LogUtil.e(TAG, result.getRows());
			// The result code is not checked here. rows is parsed whatever the server returned,
			// and the resulting list goes straight to the UI.
			List<EcmAddress> list = JSON.parseArray(result.getRows(),
					EcmAddress.class);
			sendDataToUI(list);
		}

		@Override
		public void onLoading(long count, long current) {
		}

		@Override
		public void onError(int errorNo, String strMsg) {
		}
	};

	public AddressRequest(Context context) {
		super(context);
		setUrl("http://www.store.example:8080/StoreApp/ecmaddress_show.do");
		setOnRequestListener(onRequestListener);
	}

	@Override
	public void initEntity() {
		super.initEntity();

	}
}
