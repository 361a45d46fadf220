/*
 * Singleton over one private SharedPreferences file holding driver settings and sign-in data. init
 * must run before getinstance, which returns null until then. init keeps the application context,
 * not the caller's. Every save commits before returning. Reads of absent keys give an empty
 * string, 0 or false.
 */
package com.velridex.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的设置与登录数据
 */
public class SystemPreferences {
	public static final String DRIVERID = "driverID";
	public static final String COMPANY = "company";
	public static final String FACEPHOTO = "facePhoto";
	public static final String DRIVERNAME = "driverName";
	public static final String PHONE = "phone";
	public static final String PASSWORD = "password";
	public static final String STARS = "stars";
	public static final String ISOPENNAVIGATION = "isOpenNavigation";
	public static final String GETOPTION = "getOption";
	public static final String GETORDERTYPE = "getOrdertype";

	private static SystemPreferences instance;
	private final SharedPreferences preferences;

	private SystemPreferences(Context context) {
		preferences = context.getSharedPreferences("velridex_driver", Context.MODE_PRIVATE);
	}

	public static void init(Context context) {
		// Calling init again replaces the instance, and both wrap the same file.
		instance = new SystemPreferences(context.getApplicationContext());
	}

	public static SystemPreferences getinstance() {
		return instance;
	}

	public void save(String key, String value) {
		// commit writes synchronously, so a read right after sees the new value.
		preferences.edit().putString(key, value).commit();
	}

	public void save(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public void save(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public String getString(String key) {
		return preferences.getString(key, "");
	}

	public int getInt(String key) {
		return preferences.getInt(key, 0);
	}

	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}
}
