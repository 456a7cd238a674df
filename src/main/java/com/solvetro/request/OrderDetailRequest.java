/*
 * Fetches one order by its id and parses the reply's JSON rows into a single EcmOrder for the UI.
 * The listener never checks the result code, so the parsed object is sent for any reply that
 * reaches onSuccess.
 */
package com.solvetro.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.solvetro.bean.EcmOrder;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

/**
 * 订单详情
 */
public class OrderDetailRequest extends BaseRequest{
	
	public OrderDetailRequest(Context context) {
		super(context);
		setUrl("http://www.store.example:8080/StoreApp/getOrderByOrderId.do");
		setOnRequestListener(onRequestListener);
	}

	private OnRequestListener onRequestListener=new OnRequestListener() {
		
		@Override
		public void onSuccess(WResult result) {

			EcmOrder data = JSON.parseObject(result.getRows(), EcmOrder.class);
			sendDataToUI(data);
			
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
		// The entity must already hold the order id when initEntity runs.
		params.put("orderId", entity.getOrderId());
	}
	
}
