/*
 * Single no-argument callback method; its name repeats the interface name, which Java allows.
 */
package com.velridex.mobile.domain;

public interface LoadCallBack {
	public void LoadCallBack();
}
