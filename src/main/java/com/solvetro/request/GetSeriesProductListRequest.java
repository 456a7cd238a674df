/*
 * Fetches the EcmSearch items for the recomId taken from the entity and passes the parsed list to
 * the UI.
 */
package com.solvetro.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.solvetro.bean.EcmSearch;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

import java.util.List;

public class GetSeriesProductListRequest extends BaseRequest {

	private OnRequestListener onRequestListener = new OnRequestListener() {

		@Override
		public void onSuccess(WResult result) {
			// The result code is not checked; the rows are parsed and forwarded whatever the code,
			// and no cache is read or written here.
			List<EcmSearch> list = JSON.parseArray(result.getRows(), EcmSearch.class);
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

	public GetSeriesProductListRequest(Context context) {
		super(context);
		setUrl("http://api.shop.example:8080/StoreApp/getRecomList.do");
		setOnRequestListener(onRequestListener);
	}

	@Override
	public void initEntity() {
		super.initEntity();
		params.put("recomId", entity.getRecomId());
	}

}
