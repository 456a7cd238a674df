/*
 * Fetches one product by id and parses the reply's JSON rows into a single EcmGoods for the UI.
 * The entity's product id is sent under the parameter name goodsId. The listener does not check
 * the result code, so any reply that reaches onSuccess is parsed and forwarded.
 */
package com.solvetro.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.solvetro.bean.EcmGoods;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

public class ProductDetailRequest extends BaseRequest{
	
	public ProductDetailRequest(Context context) {
		super(context);
		setUrl("http://www.store.example:8080/StoreApp/getEcmGoodsByGoodsId2.do");
		setOnRequestListener(onRequestListener);
	}

	private OnRequestListener onRequestListener=new OnRequestListener() {
		
		@Override
		public void onSuccess(WResult result) {

			EcmGoods data = JSON.parseObject(result.getRows(), EcmGoods.class);
			sendDataToUI(data);
			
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
		params.put("goodsId", entity.getProductId());
	}
	
}
