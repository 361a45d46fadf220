/*
 * Initialises Util and SystemPreferences when the process starts, then restores the driver
 * session; restData needs SystemPreferences initialised first.
 */
package com.velridex.mobile;

import android.app.Application;

import com.velridex.mobile.util.SystemPreferences;
import com.velridex.mobile.util.Util;

public class MyApplication extends Application {
	public static double lat = 0;
	public static double lng = 0;
	/**
	 * 正在计程的 DistanceInfo 行，-1 表示没有行程
	 */
	public static int orderDealInfoId = -1;

	@Override
	public void onCreate() {
		super.onCreate();
		Util.init(this);
		SystemPreferences.init(this);
		MSystem.restData();
	}
}
