/*
 * Callback fired when a sliding-menu entry is clicked, receiving the entry's mode key and its
 * value.
 */
package com.solvetro.listener;

public interface OnClickSlidingMenuItemListener {

	/**
	 * 点击侧滑菜单的条目时回调
	 * @param mode KEY
	 * @param value
	 */
	void onClickMenu(String mode, String value);

}
