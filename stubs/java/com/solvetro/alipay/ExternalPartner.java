/*
 * Stand-in for the payment helper (com.solvetro.alipay.ExternalPartner). Billing is not rebuilt: pay()
 * charges nothing and always answers unpaid through AliPayCallBack.onPayFail(), on the main thread.
 */
package com.solvetro.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * @ClassName: ExternalPartner
 * @Description: 支付宝支付
 */
public class ExternalPartner
{
	private AliPayCallBack mCallBack;

	public ExternalPartner(Activity activity)
	{
	}

	public void setCallBack(AliPayCallBack callBack)
	{
		mCallBack = callBack;
	}

	public void setBody(String body)
	{
	}

	public void setPrice(String price)
	{
	}

	public void setOutTradeNo(String outTradeNo)
	{
	}

	public void setSubject(String subject)
	{
	}

	/**
	 * 付款。结果由回调在主线程送回：总是未付款。
	 */
	public void pay()
	{
		final AliPayCallBack callBack = mCallBack;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				callBack.onPayFail();
			}
		});
	}
}
