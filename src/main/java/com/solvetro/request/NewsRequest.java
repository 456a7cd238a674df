/*
 * Requests the latest news using only the parameters BaseRequest.initEntity sets. The listener
 * forwards every WResult to the UI unparsed, whatever its code, so callers must check the code and
 * read the rows themselves.
 */
package com.solvetro.request;

import android.content.Context;

import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

public class NewsRequest extends BaseRequest{
	
	public NewsRequest(Context context) {
		super(context);
		setUrl("http://www.store.example:8080/StoreApp/ecmlatestnews_show.do");
		setOnRequestListener(onRequestListener);
	}

	private OnRequestListener onRequestListener=new OnRequestListener() {
		
		@Override
		public void onSuccess(WResult result) {
			sendDataToUI(result);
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
	}
	
}
