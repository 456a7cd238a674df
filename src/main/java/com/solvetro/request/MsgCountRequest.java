/*
 * Asks the server for the count of new messages, paging with the entity's page and fetch size. On
 * code 9001 the count is stored in the static AppConfig.MessageCount, which the whole app shares,
 * and is also sent to the UI as a bare int. Other codes send nothing and show nothing.
 */
package com.solvetro.request;

import android.content.Context;

import com.solvetro.app.AppConfig;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

public class MsgCountRequest extends BaseRequest{
	
	public MsgCountRequest(Context context) {
		super(context);
		setUrl("http://www.store.example:8080/StoreApp/getEcmMessageNewCount.do");
		setOnRequestListener(onRequestListener);
	}

	private OnRequestListener onRequestListener=new OnRequestListener() {
		
		@Override
		public void onSuccess(WResult result) {
			if(result.getCode()==9001){
				int   count = result.getCount();
				AppConfig.MessageCount=count;
				sendDataToUI(count);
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
		// The entity must be set before initEntity runs, since both paging values are read from it
		// here.
		params.put("current", entity.getPage());
		params.put("pageSize", entity.getFetchSize());
	}
	
}
