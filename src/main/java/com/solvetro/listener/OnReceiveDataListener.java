/*
 * Varargs callback that BaseRequest.sendDataToUI uses to hand parsed results from a request to the
 * UI.
 */
package com.solvetro.listener;

public interface OnReceiveDataListener {

	void onReceive(Object... objects);
}
