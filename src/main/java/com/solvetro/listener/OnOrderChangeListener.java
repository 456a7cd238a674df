/*
 * Argument-free callback fired after an operation changes an order's state.
 */
package com.solvetro.listener;

public interface OnOrderChangeListener {
	/**
	 * 订单操作时触发的事件
	 */
	void onOrderStateChange();
}
