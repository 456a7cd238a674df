/*
 * Fetches a store's details with paging and a category filter, parsing the reply's JSON rows into
 * one EcmStore for the UI. initEntity sends the store id, page number, page size and category id
 * from the entity. The result code is not checked, so any reply that reaches onSuccess is parsed
 * and forwarded.
 */
package com.solvetro.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.solvetro.bean.EcmStore;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

public class StoreDetailRequest extends BaseRequest{
	
	public StoreDetailRequest(Context context) {
		super(context);
		setUrl("http://www.store.example:8080/StoreApp/getStoreByStoreId.do");
		setOnRequestListener(onRequestListener);
	}

	private OnRequestListener onRequestListener=new OnRequestListener() {
		
		@Override
		public void onSuccess(WResult result) {

			EcmStore data = JSON.parseObject(result.getRows(), EcmStore.class);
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
		params.put("storeId", entity.getStoreId());
		params.put("current", entity.getPage());
		params.put("pageSize", entity.getFetchSize());
		params.put("cateId", entity.getCateId());
	}
	
}
