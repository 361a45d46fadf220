package com.velridex.mobile;

/**
 * 应用配置
 */
public class AppConfig {
	/**
	 * 服务器接口地址，以 / 结尾；可用系统属性 velridex.server 指向其他地址
	 */
	public static String mInterface = System.getProperty("velridex.server", "http://localhost:8080/");
	public static String IMEI = "";
	public static String version = "";
}
