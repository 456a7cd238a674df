/*
 * Fetches addresses filtered by the entity's status and parses the rows into a list of EcmAddress
 * for the UI.
 */
package com.solvetro.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.solvetro.bean.EcmAddress;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

import java.util.List;

public class GetDeFualtAddressRequest extends BaseRequest {

	private OnRequestListener onRequestListener = new OnRequestListener() {

		@Override
		public void onSuccess(WResult result) {
			// The result code is not consulted here, unlike the save and delete requests, so the
			// rows are parsed and sent whatever came back; an empty rows array yields an empty
			// list.
			List<EcmAddress> list = JSON.parseArray(result.getRows(), EcmAddress.class);
			sendDataToUI(list);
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

	public GetDeFualtAddressRequest(Context context) {
		super(context);
		setUrl("http://api.shop.example:8080/StoreApp/ecmaddress_show.do");
		setOnRequestListener(onRequestListener);
	}

	@Override
	public void initEntity() {
		super.initEntity();
		params.put("state", entity.getStatus());
	}

}
