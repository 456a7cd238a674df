/*
 * Stand-in for the payment helper (com.solvetro.alipay.ExternalPartner). Billing is not rebuilt: pay()
 * charges nothing and always answers unpaid through AliPayCallBack.onPayFail(), on the main thread.
 * Only a test may switch it to answer paid (testAnswersPaid).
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
	/** Test only: set by a test (same package) to make pay() answer paid. Nothing in the app sets it. */
	static boolean testAnswersPaid = false;

	private final Activity mActivity;
	private AliPayCallBack mCallBack;
	private String body;
	private String price;
	private String outTradeNo;
	private String subject;

	public ExternalPartner(Activity activity)
	{
		mActivity = activity;
	}

	public void setCallBack(AliPayCallBack callBack)
	{
		mCallBack = callBack;
	}

	public void setBody(String body)
	{
		this.body = body;
	}

	public void setPrice(String price)
	{
		this.price = price;
	}

	public void setOutTradeNo(String outTradeNo)
	{
		this.outTradeNo = outTradeNo;
	}

	public void setSubject(String subject)
	{
		this.subject = subject;
	}

	/**
	 * 付款。结果由回调在主线程送回。
	 */
	public void pay()
	{
		final AliPayCallBack callBack = mCallBack;
		final boolean paid = testAnswersPaid;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (paid)
				{
					callBack.onPaySuccess();
				}
				else
				{
					callBack.onPayFail();
				}
			}
		});
	}
}
