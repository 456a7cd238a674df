/*
 * Loads one page of coupons: initEntity sends the entity's page as current and its fetch size as
 * pageSize, and a 9001 result's rows are parsed into EcmCoupon objects for the UI.
 */
package com.solvetro.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.solvetro.bean.EcmCoupon;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

import java.util.List;

public class GetEcmCouponListRequest extends BaseRequest {

	private OnRequestListener onRequestListener = new OnRequestListener() {

		@Override
		public void onSuccess(WResult result) {
			// Other codes produce no callback, so the UI gets nothing for that page.
			if (result.getCode() == 9001) {
				List<EcmCoupon> list = JSON.parseArray(result.getRows(), EcmCoupon.class);
				sendDataToUI(list);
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

	public GetEcmCouponListRequest(Context context) {
		super(context);
		setUrl("http://api.shop.example:8080/StoreApp/getEcmCouponList.do");
		setOnRequestListener(onRequestListener);
	}

	@Override
	public void initEntity() {
		super.initEntity();
		params.put("current", entity.getPage());
		params.put("pageSize", entity.getFetchSize());
	}

}
