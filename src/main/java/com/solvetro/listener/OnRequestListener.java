/*
 * Lifecycle callbacks for one HTTP request. BaseRequest calls onStart before sending and onLoading
 * with progress. It then calls either onSuccess with the parsed WResult or onError with a code and
 * a message.
 */
package com.solvetro.listener;

import com.solvetro.model.WResult;

public interface OnRequestListener {
	/**
	 * 开始
	 */
	void onStart();

	/**
	 * 连接中。。。
	 * 
	 * @param count
	 * @param current
	 */
	void onLoading(long count, long current);

	/**
	 * 连接成功
	 * 
	 * @param result
	 */
	void onSuccess(WResult result);

	/**
	 * 连接失败
	 * 
	 * @param errorNo
	 *            错误号
	 *            <p>
	 *            <b> 1-其他错误<br/>
	 *            0-网络异常<br/>
	 *            404-服务器异常<br/>
	 *            500-服务器异常
	 *            </p>
	 *            </b>
	 * @param strMsg
	 *            错误信息
	 */
	void onError(int errorNo, String strMsg);

}
