/*
 * Keeps the logged-in driver's session in static fields that any screen reads directly. restData
 * reloads them from SystemPreferences, so SystemPreferences.init must run first, as
 * MyApplication.onCreate does. initLoginData blanks the stored password, and exit finishes every
 * screen tracked by ScreenManager while the process keeps running.
 */
package com.velridex.mobile;

import android.content.Context;

import com.velridex.mobile.util.SystemPreferences;

/**
 * 当前登录司机的会话数据
 */
public class MSystem {
	public static String driverID = "";
	public static String company = "";
	public static String facePhoto = "";
	public static String driverName = "";
	public static int stars = 0;
	public static String PHONE = "";
	/**
	 * 客服电话
	 */
	public static String tell = "4008000000";
	public static boolean isOpenNavigation = false;
	public static double mapLat = 0;
	public static double mapLng = 0;

	/**
	 * 从本地恢复登录数据
	 */
	public static void restData() {
		SystemPreferences sp = SystemPreferences.getinstance();
		driverID = sp.getString(SystemPreferences.DRIVERID);
		company = sp.getString(SystemPreferences.COMPANY);
		facePhoto = sp.getString(SystemPreferences.FACEPHOTO);
		driverName = sp.getString(SystemPreferences.DRIVERNAME);
		PHONE = sp.getString(SystemPreferences.PHONE);
		stars = sp.getInt(SystemPreferences.STARS);
		isOpenNavigation = sp.getBoolean(SystemPreferences.ISOPENNAVIGATION);
	}

	/**
	 * 清除本地登录数据
	 */
	public static void initLoginData() {
		// Other saved fields are untouched, so restData still restores name and photo after this.
		SystemPreferences.getinstance().save(SystemPreferences.PASSWORD, "");
	}

	/**
	 * 关闭应用的所有界面，进程保留
	 */
	public static void exit(Context context) {
		ScreenManager.getScreenManager().popAllActivity();
	}
}
