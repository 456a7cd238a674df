/*
 * Edits an existing address identified by the entity's address id, sending the consignee name,
 * mobile phone, region, street address and state. The listener forwards every WResult to the UI
 * without checking its code and shows no toast, so the caller decides how to report a failure.
 */
package com.solvetro.request;

import android.content.Context;

import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

/**
 * 修改地址
 */
public class UpdateAddressRequest extends BaseRequest{
	
	public UpdateAddressRequest(Context context) {
		super(context);
		setUrl("http://www.store.example:8080/StoreApp/ecmaddress_mod.do");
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
		params.put("addr_id", entity.getAddressId());
		params.put("consignee", entity.getRealName());
		params.put("phone_mob", entity.getPhone());
		params.put("region_name", entity.getRegion());
		params.put("address", entity.getAddress());
		// The entity's status value is sent under the key state.
		params.put("state", entity.getStatus());
	}
	
}
