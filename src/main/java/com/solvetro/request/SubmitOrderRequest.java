/*
 * Submits an order built from a cart record, payment, shipping, address and coupon choices, plus
 * the amounts and a buyer message. onSuccess always calls sendDataToUI with the WResult and a
 * second flag: 1 when the code is 9001 and 2 for any other code. The UI listener therefore sees
 * failures as well as successes and must branch on that flag.
 */
package com.solvetro.request;

import android.content.Context;

import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

public class SubmitOrderRequest extends BaseRequest{
	
	public SubmitOrderRequest(Context context) {
		super(context);
		setUrl("http://www.store.example:8080/StoreApp/saveOrder.do");
		setOnRequestListener(onRequestListener);
	}

	private OnRequestListener onRequestListener=new OnRequestListener() {
		
		@Override
		public void onSuccess(WResult result) {

			if(result.getCode() == 9001){
				sendDataToUI(result,1);
			}else{
				sendDataToUI(result,2);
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

	@Override
	public void initEntity() {
		super.initEntity();
		// The entity's shopping-cart id goes out as recId and its content as payMessage; the
		// amounts are sent exactly as the entity holds them.
		params.put("recId", entity.getShoppingcartId());
		params.put("paymentId", entity.getPaymenId());
		params.put("shippingId", entity.getShippingId());
		params.put("addrId", entity.getAddrId());
		params.put("couponId", entity.getCouponId());
		params.put("goodsAmount", entity.getGoodsAmonut());
		params.put("discount", entity.getDiscount());
		params.put("orderAmount", entity.getOrderAmount());
		params.put("payMessage", entity.getContent());
	}
	
}
