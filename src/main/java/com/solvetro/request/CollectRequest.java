/*
 * Saves a product or a store to the user's collection, posting the user, type, item id and
 * keyword. The parsed WResult is forwarded to the UI listener whatever its code, which leaves
 * success handling to the caller.
 */
package com.solvetro.request;

import android.content.Context;

import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

/**
 * 收藏商品或者店铺
 */
public class CollectRequest extends BaseRequest {

	/** 商品 */
	public static final String TYPE_PRODUCT = "1";
	/** 店铺 */
	public static final String TYPE_STORE = "2";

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
	 * 商品或者店铺收藏
	 * 
	 * @param context
	 */
	public CollectRequest(Context context) {
		super(context);
		setUrl("http://www.store.example:8080/StoreApp/saveEcmCollect.do");
		setOnRequestListener(onRequestListener);
	}

	@Override
	public void initEntity() {
		super.initEntity();
		params.put("userId", entity.getUserId());
		// type should carry TYPE_PRODUCT or TYPE_STORE. These have the same values as the STATE_
		// constants in CheckCollectStateRequest.
		params.put("type", entity.getMode());
		params.put("itemId", entity.getItemId());
		params.put("keyword", entity.getKeyWord());
	}

}
