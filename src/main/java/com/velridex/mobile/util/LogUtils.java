/*
 * Writes debug logs. String.valueOf turns a null message into "null".
 */
package com.velridex.mobile.util;

import android.util.Log;

public class LogUtils {
	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
