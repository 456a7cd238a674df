/*
 * Asks the server whether a product or a store has been collected, sending the entity's mode as
 * type together with the item id. Every parsed WResult is forwarded to the UI listener without
 * checking its code, so the caller has to inspect the result.
 */
package com.solvetro.request;

import android.content.Context;

import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

/**
 * 检测商品或者店铺的收藏状态
 */
public class CheckCollectStateRequest extends BaseRequest {

	/** 商品 */
	public static final String STATE_PRODUCT = "1";
	/** 店铺 */
	public static final String STATE_STORE = "2";

	private OnRequestListener onRequestListener = new OnRequestListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(WResult result) {
			sendDataToUI(result);
		}

		@Override
		public void onLoading(long count, long current) {
		}

		@Override
		public void onError(int errorNo, String strMsg) {
		}
	};

	/**
	 * 检测收藏状态
	 * 
	 * @param context
	 */
	public CheckCollectStateRequest(Context context) {
		super(context);
		setUrl("http://www.store.example:8080/StoreApp/getEcmCollectByItemId.do");
		setOnRequestListener(onRequestListener);
	}

	@Override
	public void initEntity() {
		super.initEntity();
		// The mode is meant to carry STATE_PRODUCT or STATE_STORE, but nothing here checks it.
		params.put("type", entity.getMode());
		params.put("itemId", entity.getItemId());
	}

}
