/*
 * Fetches a page of the user's messages and turns the reply's JSON rows into EcmMessage objects
 * for the UI. initEntity adds the page number and page size to the base parameters. On a 9001 code
 * the listener either parses the rows or substitutes an empty list. For any other code it shows
 * the server message as a toast.
 */
package com.solvetro.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.bean.EcmMessage;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

import java.util.ArrayList;
import java.util.List;

public class MsgListRequest extends BaseRequest{
	
	public MsgListRequest(Context context) {
		super(context);
		setUrl("http://www.store.example:8080/StoreApp/getEcmMessageByUserId.do");
		setOnRequestListener(onRequestListener);
	}

	private OnRequestListener onRequestListener=new OnRequestListener() {
		
		@Override
		public void onSuccess(WResult result) {
			if(result.getCode()==9001){
				List<EcmMessage> list=null;
				// A count of 0 skips parsing and sends a new empty ArrayList, so the UI receives
				// an empty list instead of whatever the rows would parse to.
				if(result.getCount() != 0){
					list = JSON.parseArray(result.getRows(), EcmMessage.class);
				}else{
					list=new ArrayList<EcmMessage>();
				}
					
				sendDataToUI(list);
			}else{
				ToastUtil.showShort(getContext(), result.getMessage());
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
		params.put("current", entity.getPage());
		params.put("pageSize", entity.getFetchSize());
	}
	
}
