/*
 * Item-button callback passing an int and an order id string to the listener.
 */
package com.velridex.mobile.callback;

public interface OnClickitemButtonCallBack {
	void OnClickitemButtonListener(int v,String ordrid);
}
