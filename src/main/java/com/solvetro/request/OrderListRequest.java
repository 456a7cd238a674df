/*
 * Fetches one page of orders filtered by store, order status and evaluation status. initEntity
 * copies those filters, plus the page number and page size, from the entity into the request
 * parameters, so setEntity must come first. The listener parses the reply's JSON rows into
 * EcmOrderList objects and sends them to the UI without checking the result code.
 */
package com.solvetro.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.solvetro.bean.EcmOrderList;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

import java.util.List;

/**
 * 获取订单列表
 */
public class OrderListRequest extends BaseRequest{
	
	public OrderListRequest(Context context) {
		super(context);
		setUrl("http://www.store.example:8080/StoreApp/getOrderList.do");
		setOnRequestListener(onRequestListener);
	}

	private OnRequestListener onRequestListener=new OnRequestListener() {
		
		@Override
		public void onSuccess(WResult result) {
			List<EcmOrderList> data = JSON.parseArray(result.getRows(), EcmOrderList.class);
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
		params.put("evaluationStatus", entity.getEvaluationStatus());
		params.put("storeId", entity.getStoreId());
		params.put("status", entity.getStatus());
		params.put("current", entity.getPage());
		params.put("pageSize", entity.getFetchSize());
	}
	
}
