/*
 * Runs a paged search with sort flags and a category filter, and hands the UI both the parsed
 * results and the total count. initEntity maps the entity's fields to the request's parameter
 * names. The listener parses the JSON rows into EcmSearch objects and calls sendDataToUI with the
 * list and the count, without checking the result code.
 */
package com.solvetro.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.solvetro.bean.EcmSearch;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

import java.util.List;

public class SearchRequest extends BaseRequest{
	public static final String SEARCH_PRODUCT="1";
	public static final String SEARCH_STORE="2";
	/**
	 * ASC and DESC hold the strings "1" and "2", the same values as SEARCH_PRODUCT and
	 * SEARCH_STORE, so the two pairs cannot be told apart by value alone.
	 */
	public static final String ASC="1";
	public static final String DESC="2";
	public SearchRequest(Context context) {
		super(context);
		setUrl("http://www.store.example:8080/StoreApp/getSearchList.do");
		setOnRequestListener(onRequestListener);
	}

	private OnRequestListener onRequestListener=new OnRequestListener() {
		
		@Override
		public void onSuccess(WResult result) {
			List<EcmSearch> list = JSON.parseArray(result.getRows(), EcmSearch.class);
			int count=result.getCount();
			sendDataToUI(list,count);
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
		// The entity's search type goes out as classType and its keyword as title; each sort flag
		// is sent as the entity holds it.
		params.put("classType", entity.getSearchType());
		params.put("title", entity.getKeyWord());
		params.put("current", entity.getPage());
		params.put("pageSize", entity.getFetchSize());
		params.put("byTime", entity.getByTime());
		params.put("bySales", entity.getBySales());
		params.put("byPrice", entity.getByPrice());
		params.put("byComment", entity.getByComment());
		params.put("cateId", entity.getCateId());
	}
	
}
