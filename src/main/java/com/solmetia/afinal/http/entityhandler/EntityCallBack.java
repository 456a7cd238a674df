package com.solmetia.afinal.http.entityhandler;

/**
 * 进度回调类
 *
 */
public interface EntityCallBack
{
	/**
	 * 加载 现在进度，最后进度
	 * @param current 当前进度
	 * @param total	  总进度
	 * @param forceUpdateUI
	 */
	void callBack(long current, long total, boolean forceUpdateUI);
}
