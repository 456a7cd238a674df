package com.solmetia.widget.faceselector;

/**
 * @ClassName: OnClickFaceListener
 */
public interface OnClickFaceListener
{
	/**
	 * 点击表情的回调
	 * @Title: onFaceClick
	 */

	void onFaceClick(String words, int index);
}
