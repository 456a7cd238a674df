/*
 * Changes a password by sending the old password, the new one and its confirmation; no username is
 * sent. A 9001 result goes whole to the UI; any other code shows only the server's message as a
 * short toast.
 */
package com.solvetro.request;

import android.content.Context;

import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

/**
 * 修改密码
 */
public class UpdatePasswordRequest extends BaseRequest{
	
	public UpdatePasswordRequest(Context context) {
		super(context);
		setUrl("http://www.store.example:8080/StoreApp/passwd_mod.do");
		setOnRequestListener(onRequestListener);
	}

	 private OnRequestListener onRequestListener=new OnRequestListener() {
			
			@Override
			public void onSuccess(WResult result) {
				if(result.getCode()==9001){
					sendDataToUI(result);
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
		// The entity's old password is sent under password, while its password field goes out as
		// newpass.
		params.put("password", entity.getOldPassword());
		params.put("newpass", entity.getPassword());
		params.put("affirm_password", entity.getAffirm_password());
	}
	
}
