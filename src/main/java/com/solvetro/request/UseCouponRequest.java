/*
 * Configures a coupon-use request that adds the coupon serial from entity as couponSn to the base
 * parameters and passes every successful response to the UI.
 */
package com.solvetro.request;

import android.content.Context;

import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

/**
 * 使用优惠卷
 */
public class UseCouponRequest extends BaseRequest {

	public UseCouponRequest(Context context) {
		super(context);
		setUrl("http://www.shop.example:8080/StoreApp/updateEcmCoupon.do");
		setOnRequestListener(onRequestListener);
	}

	@Override
	public void initEntity() {
		super.initEntity();
		params.put("couponSn", entity.getCouponSn());
	}

	private OnRequestListener onRequestListener = new OnRequestListener() {
		// No result-code check is made here, so results with any code reach the UI.
		@Override
		public void onSuccess(WResult result) {
			sendDataToUI(result);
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
