/*
 * Request for the comment list built on BaseRequest. initEntity only creates the empty AjaxParams,
 * so a post after it sends no parameters.
 */
package com.solvetro.request;

import android.content.Context;

import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

/**
 * 评论列表
 */
public class CommentListRequest extends BaseRequest {

	private OnRequestListener onRequestListener = new OnRequestListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(WResult result) {
		}

		@Override
		public void onLoading(long count, long current) {
		}

		@Override
		public void onError(int errorNo, String strMsg) {
		}
	};

	/**
	 * 获得评论列表
	 * 
	 * @param context
	 */
	public CommentListRequest(Context context) {
		super(context);
		setUrl("http://www.store.example:8080/StoreApp/");
		setOnRequestListener(onRequestListener);
	}

	@Override
	public void initEntity() {
		// Still needed because it makes params non-null, which sends post() down the
		// postWithParams path.
		super.initEntity();

	}

}
