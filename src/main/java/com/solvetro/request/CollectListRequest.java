/*
 * Loads one page of the user's collected products or stores. A 9001 response becomes a list of
 * EcmCollect for the UI listener. Any other code shows the server message as a toast.
 */
package com.solvetro.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.bean.EcmCollect;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表页
 */
public class CollectListRequest extends BaseRequest {

	private OnRequestListener onRequestListener = new OnRequestListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(WResult result) {
			if (result.getCode() == 9001) {
				List<EcmCollect> list = null;
				// A count of 0 skips parsing and sends a new empty ArrayList, while a non-zero
				// count parses rows. For example, count 0 gives an empty list and count 5 gives
				// the parsed rows.
				if (result.getCount() != 0) {
					list = JSON.parseArray(result.getRows(), EcmCollect.class);
				} else {
					list = new ArrayList<EcmCollect>();
				}
				sendDataToUI(list);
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
	 * 商品或者店铺收藏列表
	 * 
	 * @param context
	 */
	public CollectListRequest(Context context) {
		super(context);
		setUrl("http://www.store.example:8080/StoreApp/getEcmCollectList.do");
		setOnRequestListener(onRequestListener);
	}

	@Override
	public void initEntity() {
		super.initEntity();
		params.put("userId", entity.getUserId());
		// current and pageSize come from the entity's page and fetch size, so the caller moves
		// through pages by changing the entity before the next initEntity.
		params.put("current", entity.getPage());
		params.put("pageSize", entity.getFetchSize());

	}

}
