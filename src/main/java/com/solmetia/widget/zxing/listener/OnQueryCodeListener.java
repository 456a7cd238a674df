/*
 * A callback pair: onResult receives a content string, and onFail takes no argument.
 */
package com.solmetia.widget.zxing.listener;

public interface OnQueryCodeListener
{
	void onResult(String content);
	void onFail();
}
