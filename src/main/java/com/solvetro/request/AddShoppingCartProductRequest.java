/*
 * Posts a product, spec, quantity, user and price to the cart-save endpoint. On code 9001 it
 * stores the returned cart quantity in AppConfig and forwards the WResult to the UI listener. Any
 * other code shows the server message as a toast. Transport errors are handled only by
 * BaseRequest's toast, because onError here is empty.
 */
package com.solvetro.request;

import android.content.Context;

import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.app.AppConfig;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

/**
 * 加入购物车
 */
public class AddShoppingCartProductRequest extends BaseRequest {

	private OnRequestListener onRequestListener = new OnRequestListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(WResult result) {
			if (result.getCode() == 9001) {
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
	 * 添加商品到购物车里
	 * 
	 * @param context
	 */
	public AddShoppingCartProductRequest(Context context) {
		super(context);
		setUrl("http://www.store.example:8080/StoreApp/saveEcmCart.do");
		setOnRequestListener(onRequestListener);
	}

	@Override
	public void initEntity() {
		super.initEntity();
		// setEntity must be called before initEntity runs, because every parameter is read from
		// entity.
		params.put("goodsId", entity.getProductId());
		params.put("specId", entity.getSpecId());
		params.put("quantity", entity.getQuantity());
		params.put("userId", entity.getUserId());
		params.put("price", entity.getPrice());
	}

}
