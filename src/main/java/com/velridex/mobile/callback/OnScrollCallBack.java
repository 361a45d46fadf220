/*
 * No-argument callback signalling that scrolling reached the bottom of a list.
 */
package com.velridex.mobile.callback;

public interface OnScrollCallBack {
	void onScrollBottomCallBack();
}
