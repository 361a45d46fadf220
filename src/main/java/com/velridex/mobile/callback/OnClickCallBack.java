/*
 * Single-method callback passing an int on a click; IntroAdapter takes one in its constructor.
 */
package com.velridex.mobile.callback;

public interface OnClickCallBack {
	void onClickView(int v);
}
