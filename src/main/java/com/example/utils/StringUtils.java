package com.example.utils;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * null 或长度为 0 时为空
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 用于显示的文本，null 显示为 ""
	 * @param str
	 * @return
	 */
	public static String getDisplayText(String str) {
		return str == null ? "" : str;
	}

}
