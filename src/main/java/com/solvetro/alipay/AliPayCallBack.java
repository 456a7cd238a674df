package com.solvetro.alipay;

/**
 * 支付结果的回调，在主线程调用
 */
public interface AliPayCallBack {
	/**
	 * 支付成功
	 */
	void onPaySuccess();

	/**
	 * 支付失败或未支付
	 */
	void onPayFail();
}
