/*
 * Changes an order's status and, on success, silently logs in again with the user data stored via
 * WSF. initEntity sends the order id, and sends the entity's mode as status. On a 9001 code the
 * listener shows the server message as a toast, passes the WResult to the UI and then calls login.
 * On any other code it only shows the toast.
 */
package com.solvetro.request;

import android.content.Context;

import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.app.WSF;
import com.solvetro.listener.OnReceiveDataListener;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WEntity;
import com.solvetro.model.WResult;

public class UpdateOrderStatusRequest extends BaseRequest{
	
	public UpdateOrderStatusRequest(Context context) {
		super(context);
		setUrl("http://www.store.example:8080/StoreApp/updateOrderStatus.do");
		setOnRequestListener(onRequestListener);
	}

	private OnRequestListener onRequestListener=new OnRequestListener() {
		
		@Override
		public void onSuccess(WResult result) {

			if(result.getCode()==9001){
				ToastUtil.showShort(getContext(), result.getMessage());
				sendDataToUI(result);
				// log in again with the stored credentials to refresh the user data
				login(WSF.getUser(getContext()).getUser_name(), WSF.getUser(getContext()).getPassword());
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
		params.put("orderId", entity.getOrderId());
		params.put("status", entity.getMode());
	}
	
	/**
	 * Builds a separate LoginRequest with its own WEntity holding the stored username and
	 * password. It calls initEntity only after setEntity, so the parameters are filled from that
	 * entity, turns off that request's toast and attaches a receive listener that ignores the
	 * reply before posting. Nothing from this second request reaches this request's UI listener.
	 */
	private void login(String username,final String password) {
		LoginRequest loginRequest=new LoginRequest(getContext());
		WEntity entity=new WEntity();
		entity.setUserName(username);
		entity.setPassword(password);
		loginRequest.setEntity(entity);
		loginRequest.initEntity();
		loginRequest.setShowToast(false);
		loginRequest.setOnReceiveDataListener(new OnReceiveDataListener() {
			
			@Override
			public void onReceive(Object... objects) {
			}
		});
		loginRequest.post();
	}
	
}
