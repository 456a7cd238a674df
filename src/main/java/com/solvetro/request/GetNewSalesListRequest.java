/*
 * Loads a list of EcmSearch items cache-first: onStart shows the JSON last stored under the TAG
 * cache key, and onSuccess replaces that stored JSON with the fresh rows before sending the parsed
 * list. One request can therefore deliver two lists, cached then fresh.
 */
package com.solvetro.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.solmetia.afinal.utils.StrUtil;
import com.solvetro.bean.EcmSearch;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

import java.util.List;

public class GetNewSalesListRequest extends BaseRequest {

	private OnRequestListener onRequestListener = new OnRequestListener() {

		@Override
		public void onSuccess(WResult result) {
			List<EcmSearch> list = JSON.parseArray(result.getRows(), EcmSearch.class);
			// Delete then insert leaves a single entry for the key; the raw rows string is stored,
			// not the list, so onStart parses it with the same call.
			cacheHelper.delCache(getCacheKey());
			cacheHelper.insertCache(getCacheKey(), result.getRows());
			cacheHelper.close();
			sendDataToUI(list);
		}

		@Override
		public void onStart() {
			// show the cached list until the fresh one arrives
			String tCache = cacheHelper.getCache(getCacheKey()).getValue();
			// With an empty cache, as on first use, nothing is sent until the server answers.
			if (!StrUtil.isEmpty(tCache)) {
				List<EcmSearch> list = JSON.parseArray(tCache, EcmSearch.class);
				sendDataToUI(list);
			}
		}

		@Override
		public void onLoading(long count, long current) {

		}

		@Override
		public void onError(int errorNo, String strMsg) {

		}
	};

	public GetNewSalesListRequest(Context context) {
		super(context);
		setUrl("http://api.shop.example:8080/StoreApp/getNewSalesList.do");
		setCacheKey(TAG);
		setOnRequestListener(onRequestListener);
	}

}
