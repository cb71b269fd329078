/*
 * Reads the SSID of the current Wi-Fi connection from WifiManager, trying the connection info
 * first and otherwise looking through the configured networks. Before returning, it strips one
 * double quote from each end, since Android reports named networks in quotes.
 */
package com.bralavia.cashier.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.List;

public class WifiUtils {

    /**
     * <p>Title: getNetConfListForSSID
     * <p>Description: 获取当前连接的WiFi的SSID（去掉首尾引号），这里不做权限验证
     */
    public static String getNetConfListForSSID(Context context) {
        // The service is taken from the application context, so any context passed in works.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Starts empty, so an empty string is returned when no WifiManager is available.
        String ssid = "";
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo.getSSID() != null) {
                ssid = wifiInfo.getSSID();
                Log.e("lgq", "---直接获取ssid:" + ssid);
            } else {
                // Fallback path: the connection's networkId is compared with each saved network's
                // networkId.
                int networkId = wifiInfo.getNetworkId();
                List<WifiConfiguration> netList = wifiManager.getConfiguredNetworks();
                if (netList == null) {
                    // Returns at once with empty text when no configured network list is
                    // available.
                    return "";
                }
                // 只记录匹配的网络配置，ssid保持不变
                for (WifiConfiguration net : netList) {
                    if (net.networkId == networkId) {
                        Log.e("lgq", "---间接获取ssid：");
                    }
                }
            }
        }

        // At most one quote is removed at each end: "\"Shop\"" becomes "Shop", and a lone "\""
        // becomes empty after the first strip.
        if (ssid != null && ssid.startsWith("\""))
            ssid = ssid.substring(1);
        if (ssid != null && ssid.endsWith("\""))
            ssid = ssid.substring(0, ssid.length() - 1);

        return ssid;
    }
}
