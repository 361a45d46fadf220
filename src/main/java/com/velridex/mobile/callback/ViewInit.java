/*
 * Groups three setup steps for views, listeners and data; nothing here fixes their order.
 */
package com.velridex.mobile.callback;

public interface ViewInit {

	void initView();

	void initListener();

	void initData();

}
