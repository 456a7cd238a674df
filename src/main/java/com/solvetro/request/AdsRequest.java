/*
 * Loads advertisement images for a position and shows cached data first. initEntity builds a cache
 * key from the class name and the position. When the request starts, any rows cached under that
 * key are parsed and sent to the UI at once. A 9001 response then replaces the cache and sends the
 * fresh list, so the UI may receive data twice.
 */
package com.solvetro.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.solmetia.afinal.utils.StrUtil;
import com.solvetro.bean.Ads;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

import java.util.List;

/**
 * 广告栏里的图片资源请求
 */
public class AdsRequest extends BaseRequest {

	private OnRequestListener onRequestListener = new OnRequestListener() {

		@Override
		public void onStart() {
			// Runs from BaseRequest's onStart before the response arrives, so initEntity must
			// already have set the cache key.
			String rows = cacheHelper.getCache(getCacheKey()).getValue();
			if (!StrUtil.isEmpty(rows)) {
				List<Ads> list = JSON.parseArray(rows, Ads.class);
				sendDataToUI(list);
			}
		}

		@Override
		public void onSuccess(WResult result) {
			// The cache is refreshed only for code 9001, so any other response keeps the
			// previously cached ads.
			if (result.getCode() != 9001) {
				return;
			}
			List<Ads> list = JSON.parseArray(result.getRows(), Ads.class);
			cacheHelper.delCache(getCacheKey());
			cacheHelper.insertCache(getCacheKey(), result.getRows());
			cacheHelper.close();
			sendDataToUI(list);
		}

		@Override
		public void onLoading(long count, long current) {
		}

		@Override
		public void onError(int errorNo, String strMsg) {
		}
	};

	public AdsRequest(Context context) {
		super(context);
		setUrl("http://www.store.example:8080/StoreApp/ecmpicture_show.do");
		setOnRequestListener(onRequestListener);
	}

	@Override
	public void initEntity() {
		super.initEntity();
		params.put("position", entity.getPosition());
		// Example: position 3 gives the key TAG + "position=3", where TAG is the full class name
		// set in BaseRequest's constructor.
		setCacheKey(TAG + "position" + "=" + entity.getPosition());
	}

}
