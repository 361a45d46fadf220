/*
 * Static helpers for calls, phone-number checks, hashing, decimal fare arithmetic and date
 * formatting. init must receive a context before getLayoutInflater or call is used. call starts
 * its activity from that context, so it adds FLAG_ACTIVITY_NEW_TASK.
 */
package com.velridex.mobile.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class Util {
	private static Context context;

	public static void init(Context appContext) {
		context = appContext;
	}

	public static LayoutInflater getLayoutInflater() {
		return LayoutInflater.from(context);
	}

	/**
	 * 拨打电话
	 */
	public static void call(String phone) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static boolean isPhone(String mobile) {
		// Eleven digits: 1, then 3 to 9, then nine more. 13800000001 matches; 12800000001 does
		// not.
		return Pattern.matches("^1[3-9]\\d{9}$", mobile);
	}

	public static String replaceBlank(String str) {
		// Removes all whitespace, since \s* also matches tabs and line breaks. "a b\n" gives "ab",
		// and null gives "".
		return str == null ? "" : str.replaceAll("\\s*|\t|\r|\n", "");
	}

	/**
	 * SHA-256 摘要（十六进制）
	 */
	public static String sha256(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
				// %02x writes each byte as two lowercase hex digits, giving 64 characters. A
				// failure returns "".
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static Double add(double v1, double v2) {
		// Going through Double.toString makes add(0.1, 0.2) return 0.3 instead of
		// 0.30000000000000004.
		return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
	}

	public static Double mul(double v1, double v2) {
		return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
	}

	/**
	 * float 的费用按其本身的十进制值参与计算，不带放宽成 double 后的尾数
	 */
	public static Double add(float v1, double v2) {
		// Float.toString(0.1f) is "0.1", whereas widening the float gives 0.10000000149011612.
		return add(Double.parseDouble(Float.toString(v1)), v2);
	}

	public static Double mul(double v1, float v2) {
		return mul(v1, Double.parseDouble(Float.toString(v2)));
	}

	/**
	 * 保留两位小数
	 */
	public static double getValueWith2Suffix(double value) {
		// Half-up to two places: 3.456 gives 3.46.
		return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 毫秒数转 yyyy-MM-dd HH:mm:ss
	 */
	public static String getStrTime(String millis) {
		// Formats in the device's default time zone. A non-numeric string makes parseLong throw.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(millis)));
	}

	/**
	 * 毫秒数转 yyyy-MM-dd HH:mm
	 */
	public static String dateToString(String millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(millis)));
	}
}
