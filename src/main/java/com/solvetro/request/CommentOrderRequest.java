/*
 * Submits a comment on an order, posting the order id, the entity's content as postscript, and its
 * evaluation. On code 9001 it confirms with a toast and passes the WResult to the UI listener. Any
 * other code shows the server message as a toast.
 */
package com.solvetro.request;

import android.content.Context;

import com.solmetia.afinal.utils.ToastUtil;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

/** 评论订单 */
public class CommentOrderRequest extends BaseRequest {

	private OnRequestListener onRequestListener = new OnRequestListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(WResult result) {
			if (result.getCode() == 9001) {

				ToastUtil.showShort(getContext(), "评论成功...");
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

	public CommentOrderRequest(Context context) {
		super(context);
		setUrl("http://www.store.example:8080/StoreApp/commentOrder.do");
		setOnRequestListener(onRequestListener);
	}

	@Override
	public void initEntity() {
		super.initEntity();
		params.put("orderId", entity.getOrderId());
		// The server field postscript is filled from getContent, so the comment text has to be
		// placed in the entity's content.
		params.put("postscript", entity.getContent());
		params.put("evaluation", entity.getEvaluation());
	}
}
