/*
 * Reports whether the package "com.tencent.wxpayface" is installed, and logs when it is found. On
 * Android 11 and later it asks the PackageManager for that one package and treats
 * NameNotFoundException as absent. On older versions it scans the full installed-package list for
 * an exact name match. No state is kept, so each call queries the system again.
 */
package com.bralavia.cashier.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.bralavia.cashier.utils.log.LogUtils;

import java.util.List;

/**判断是否安装指定app**/
public class IsInstallApp {

    /**
     *判断是否装了微信刷脸支付
     */
    public static boolean isWxFacePayAvailable(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // android 11
            PackageManager manager = ctx.getPackageManager();
            try {
                manager.getPackageInfo("com.tencent.wxpayface", 131072);
                LogUtils.i("微信刷脸支付检测","已安装");
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        } else {
            List<PackageInfo> installedPackages;//获取手机里安装的所有APP信息
            installedPackages = ctx.getPackageManager().getInstalledPackages(0);
            // A null package list counts as not installed instead of failing in the loop below.
            if (installedPackages == null){
                return false;
            }
            for (int i = 0; i < installedPackages.size(); i++) {
                if ("com.tencent.wxpayface".equals(installedPackages.get(i).packageName)){
                    LogUtils.i("微信刷脸支付检测","已安装");
                    return true;
                }
            }
            return false;
        }
    }

}
