package com.solmetia.afinal.http;

/**
 * @ClassName: AjaxCallBack
 * 异步请求的回调，所有方法都在主线程中执行，按需重写
 */
public class AjaxCallBack<T>
{
	/**
	 * 请求开始前调用
	 * @Title: onStart
	 */
	public void onStart()
	{
	}

	/**
	 * 读取响应时的进度
	 * @param count 总字节数，未知时为-1
	 * @param current 已读取的字节数
	 * @Title: onLoading
	 */
	public void onLoading(long count, long current)
	{
	}

	/**
	 * 请求成功(HTTP 200)
	 * @param t 响应内容
	 * @Title: onSuccess
	 */
	public void onSuccess(T t)
	{
	}

	/**
	 * 请求失败
	 * @param t 异常，不为null
	 * @param errorNo 0 表示网络错误，否则为HTTP状态码
	 * @param strMsg 错误信息
	 * @Title: onFailure
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg)
	{
	}
}
