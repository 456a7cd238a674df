package com.solmetia.widget.hotwordview;

/**
 * @ClassName: OnClickHotWordListener
 */
public interface OnClickHotWordListener
{
	/**
	* @Title: onClickHotWord
	* @Description: 点击了热门搜索词时的回调
	*/
	
	void onClickHotWord(String word);
}
