/*
 * Both getters read the installed package's PackageInfo through getPackageInfo, which returns null
 * when the package cannot be found. They then fall back to "" or 0 instead of throwing.
 */
package com.example.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本信息，取自包管理器
 */
public class AppUtils {

	/**
	 * 获取版本名称，如 "1.0.327"；取不到时返回 ""
	 * @param context
	 * @return
	 */
	public static String getVerName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	/**
	 * 获取版本号；取不到时返回 0
	 * @param context
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static int getVerCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		// versionCode is the deprecated int field, which is why the warning is suppressed.
		return info == null ? 0 : info.versionCode;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

}
