package com.velridex.mobile.domain;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.velridex.mobile.util.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads phone number and carrier from the device's telephony service.
 */
public class SIMCardInfo {
	private String IMSI;// 唯一标识
	private TelephonyManager telephonyManager;

	/**
	 * The context is used only here to look up the telephony service and is not kept.
	 */
	public SIMCardInfo(Context context) {
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * 取手机号码
	 */
	public String getNativePhoneNumber() {
		// Strips the "+86" country prefix and dashes, then all whitespace, leaving only the local
		// number. For example, "+86 138-0000-0000" becomes "13800000000".
		// A device without a SIM or a stored number gives no number, which yields "".
		String NativePhoneNumber = telephonyManager == null ? null : telephonyManager.getLine1Number();
		if (NativePhoneNumber == null) {
			return "";
		}
		NativePhoneNumber = NativePhoneNumber.replace("+86", "").replace("-", "");
		NativePhoneNumber =  Util.replaceBlank(NativePhoneNumber);
		return NativePhoneNumber;
	}
	
	/**
	 * 去除空格回车等
	 */
	public String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			// The pattern matches any run of whitespace, including tabs and line breaks, so every
			// blank character is removed. A null input yields "".
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}

	/*
	 * 取手机服务商名称
	 */
	public String getProvidersName() {
		String ProvidersName = "";
		// 返回唯一的用户ID;就是这张卡的编号神马的
		try {
			// The prefix checks read the first five digits: a country part of three digits, then a
			// two-digit network part.
			IMSI = telephonyManager.getSubscriberId();
			// IMSI号前面3位460是国家，紧接着后面2位
			// 00 02是中国移动，01是中国联通，03是中国电信。
			System.out.println(IMSI);
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
				ProvidersName = "中国移动";
			} else if (IMSI.startsWith("46001")) {
				ProvidersName = "中国联通";
			} else if (IMSI.startsWith("46003")) {
				ProvidersName = "中国电信";
			}
		} catch (Exception e) {
			ProvidersName = "未知";
		}
		return ProvidersName;
	}
	
	
	/**
	 * Maps a number to a carrier by its first three digits. A null input, an empty one, or one
	 * shorter than three characters gives "未知".
	 */
	public static String getProvidersNameForMobile(String mobile) {
		String ProvidersName = "未知";
		if(mobile==null || mobile.equals("") || mobile.length()<3){
			ProvidersName = "未知";
			return ProvidersName;
		}
		// Whitespace, the "+86" prefix and dashes are removed before taking the prefix. So "+86
		// 139..." is checked as "139", not "+86". Fewer than three characters left match no prefix.
		String mobileTemp = Util.replaceBlank(mobile).replace("+86", "").replace("-", "");
		mobileTemp = mobileTemp.substring(0, Math.min(3, mobileTemp.length()));
		if (mobileTemp.equals("133") || mobileTemp.equals("153") || mobileTemp.equals("180") || mobileTemp.equals("181") || mobileTemp.equals("189") || mobileTemp.equals("177") ) {// 电信
			ProvidersName = "中国电信";
		} else if (mobileTemp.equals("130") || mobileTemp.equals("131") || mobileTemp.equals("132") ||
				   mobileTemp.equals("155") || mobileTemp.equals("156") || mobileTemp.equals("145") ||
				   mobileTemp.equals("185") || mobileTemp.equals("186") || mobileTemp.equals("176")) {// 联通
			ProvidersName = "中国联通";
		} else if (mobileTemp.equals("134") || mobileTemp.equals("135") || mobileTemp.equals("136") ||
				   mobileTemp.equals("137") || mobileTemp.equals("138") || mobileTemp.equals("139") ||
				   mobileTemp.equals("150") || mobileTemp.equals("151") || mobileTemp.equals("152") ||
				   mobileTemp.equals("159") || mobileTemp.equals("182") || mobileTemp.equals("183") ||
				   mobileTemp.equals("184") || mobileTemp.equals("178") || mobileTemp.equals("157") ||
				   mobileTemp.equals("187") || mobileTemp.equals("188") || mobileTemp.equals("147")) {// 移动

			// Any three-digit prefix not listed in these branches keeps the initial "未知".
			ProvidersName = "中国移动";
		}

		return ProvidersName;
	}

}
