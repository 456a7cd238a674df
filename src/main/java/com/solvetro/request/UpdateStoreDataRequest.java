/*
 * Updates a store's name, phone, region and address, identified by the entity's store id. On a
 * 9001 code the WResult goes to the UI and the server message is then shown as a toast. On any
 * other code only the toast appears. Both paths show a toast, so the toast alone does not tell
 * success from failure.
 */
package com.solvetro.request;

import android.content.Context;

import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

public class UpdateStoreDataRequest extends BaseRequest{
	
	public UpdateStoreDataRequest(Context context) {
		super(context);
		setUrl("http://www.store.example:8080/StoreApp/ecmstore_mod.do");
		setOnRequestListener(onRequestListener);
	}

	private OnRequestListener onRequestListener=new OnRequestListener() {
		
		@Override
		public void onSuccess(WResult result) {

			if(result.getCode() == 9001){
				sendDataToUI(result);
				ToastUtil.showShort(getContext(), result.getMessage());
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
		params.put("store_id", entity.getStoreId());
		params.put("store_name", entity.getStoreName());
		params.put("tel", entity.getPhone());
		params.put("region_name", entity.getRegion());
		params.put("address", entity.getAddress());
	}
	
}
