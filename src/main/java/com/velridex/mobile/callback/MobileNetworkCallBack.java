/*
 * Single-method callback passing a boxed Boolean about mobile network changes.
 */
package com.velridex.mobile.callback;

public interface MobileNetworkCallBack {
	void changeMobileNetworkCallBack(Boolean b);
}
