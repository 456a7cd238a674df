/*
 * Fetches product categories filtered by store, parent and name. The rows of a 9001 response are
 * parsed into Category objects for the UI listener. Any other code shows the server message as a
 * toast.
 */
package com.solvetro.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.bean.Category;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

import java.util.List;

/**
 * 获得商品的分类
 */
public class CategoryListRequest extends BaseRequest {

	private OnRequestListener onRequestListener = new OnRequestListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(WResult result) {
			if (result.getCode() == 9001) {

				// The count field is not consulted here; the list comes straight from the rows
				// string.
				List<Category> list = JSON.parseArray(result.getRows(),
						Category.class);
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
	 * 获得商品的分类
	 * 
	 * @param context
	 */
	public CategoryListRequest(Context context) {
		super(context);
		setUrl("http://www.store.example:8080/StoreApp/getGcategoryList.do");
		setOnRequestListener(onRequestListener);
	}

	@Override
	public void initEntity() {
		super.initEntity();
		// entity must have been set with setEntity before this point, because all three filters
		// are read from it.
		params.put("storeId", entity.getStoreId());
		params.put("parentId", entity.getParentId());
		params.put("cateName", entity.getCateName());
	}

}
