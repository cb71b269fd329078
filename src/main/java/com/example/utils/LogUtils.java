/*
 * Forwards i and e calls unchanged to the cashier app's LogUtils, so both packages log in the same
 * way.
 */
package com.example.utils;

/**
 * 日志的打印，与 com.bralavia.cashier.utils.log.LogUtils 同一套：控制台输出与写日志文件都由它决定
 */
public class LogUtils {

	public static void i(String flag, String msg) {
		com.bralavia.cashier.utils.log.LogUtils.i(flag, msg);
	}

	public static void e(String flag, String msg) {
		com.bralavia.cashier.utils.log.LogUtils.e(flag, msg);
	}

}
