/*
 * Global server base URL, device IMEI and version strings.
 */
package com.velridex.mobile;

/**
 * 应用配置
 */
public class AppConfig {
	/**
	 * 服务器接口地址，以 / 结尾
	 */
	public static String mInterface = "http://localhost:8080/";
	public static String IMEI = "";
	public static String version = "";
}
