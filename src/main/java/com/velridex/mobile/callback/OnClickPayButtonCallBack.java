/*
 * Pay-button callback passing an int, order number and amount as strings, and a pay type.
 */
package com.velridex.mobile.callback;

public interface OnClickPayButtonCallBack {
	void onClickPayButtonListener(int v,String oderNO,String amount,int payType);
}
