/*
 * Fetches the total number of products in the cart, sending the entity's page and fetch size. On
 * code 9001 it stores the count in AppConfig and forwards the WResult to the UI listener. Any
 * other code shows the server message as a toast.
 */
package com.solvetro.request;

import android.content.Context;

import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.app.AppConfig;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

/**
 * 获取购物车商品总数量
 */
public class CartCountRequest extends BaseRequest {

	private OnRequestListener onRequestListener = new OnRequestListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(WResult result) {
			if (result.getCode() == 9001) {
				// This static count is also written by AddShoppingCartProductRequest, so whichever
				// response arrives last sets it.
				AppConfig.shoppingCartPoductCount = result.getQuantityCount();
				sendDataToUI(result);
			} else {
				ToastUtil.showShort(getContext(), result.getMessage());
			}
		}

		@Override
		public void onLoading(long count, long current) {
		}

		@Override
		public void onError(int errorNo, String strMsg) {
		}
	};

	/**
	 * 获取购物车商品数量
	 * 
	 * @param context
	 */
	public CartCountRequest(Context context) {
		super(context);
		setUrl("http://www.store.example:8080/StoreApp/getEcmCartCount.do");
		setOnRequestListener(onRequestListener);
	}

	@Override
	public void initEntity() {
		super.initEntity();
		params.put("current", entity.getPage());
		params.put("pageSize", entity.getFetchSize());
	}

}
