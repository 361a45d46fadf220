package com.velridex.mobile.http;

/**
 * 请求结果回调，以请求时的 flag 区分
 */
public interface HttpActionHandle {
	/**
	 * actionName is the flag given to HttpRequestProvider, which calls this on the main thread.
	 */
	void handleActionSuccess(String actionName, Object... objects);

	/**
	 * objects[0] 错误码，objects[1] 错误信息
	 */
	void handleActionError(String actionName, Object... objects);
}
