/*
 * Reads device identifiers and checks digit-only input. It reads the MAC address of a named
 * network interface, Build.SERIAL, and the Android ID through the application context. The members
 * share no state and can be called in any order.
 */
package com.bralavia.cashier.utils

import android.os.Build
import android.provider.Settings

import com.bralavia.cashier.ZApplication
import com.bralavia.cashier.utils.log.LogUtils

import java.net.NetworkInterface
import java.util.regex.Matcher
import java.util.regex.Pattern

object SystemUtils {


    /**
     * Mac地址
     */
    val macAddress: String
        get() {
            val buffer = StringBuffer()
            try {
                // eth1 is tried before wlan0, and the same fixed string is returned when neither
                // exists or any exception is thrown.
                var intf: NetworkInterface? = NetworkInterface.getByName("eth1")
                if (intf == null) {
                    intf = NetworkInterface.getByName("wlan0")
                }
                if (intf == null) {
                    return "02:00:00:00:00:02"
                }
                // If the interface reports no hardware address, the loop throws, and the catch
                // block returns the fallback string.
                val hardwareAddress = intf.hardwareAddress
                for (b in hardwareAddress) {
                    // Each byte becomes two uppercase hex digits and a colon; a negative byte is
                    // shown unsigned, so -1 prints as FF.
                    buffer.append(String.format("%02X:", b))
                }
                if (buffer.isNotEmpty()) {
                    // Drops the trailing colon, so an empty address yields an empty string.
                    buffer.deleteCharAt(buffer.length - 1)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                return "02:00:00:00:00:02"
            }

            return buffer.toString()
        }


    /**
     * 获取设备序列号
     *
     * @return 设备序列号
     */
    val serialNumber: String
        get() {
            return Build.SERIAL
        }

    /**
     * 获取设备的唯一标识，androidId
     *
     * @return 设备标识
     */
    val androidId: String
        get() {
            var androidID: String
            try {
                // A null result from the settings lookup becomes an empty string.
                androidID = Settings.Secure.getString(
                    ZApplication.CONTEXT?.contentResolver,
                    Settings.Secure.ANDROID_ID
                ) ?: ""
            } catch (e: Exception) {
                LogUtils.e("出现异常",e.toString())
                androidID = Settings.Secure.getString(
                    ZApplication.CONTEXT?.contentResolver,
                    Settings.Secure.ANDROID_ID
                ) ?: ""
            }
            return androidID
        }

    //检测输入的字符串是否为数字，空白字符串也视为数字
    fun isNumber(str: String): Boolean {
        // An empty or whitespace-only input returns true before the regex runs.
        if ("" == str.trim()) {
            return true
        }
        // matches() needs the whole trimmed string to be ASCII digits: " 42 " passes, while "4.2"
        // and "-1" fail.
        val pattern: Pattern = Pattern.compile("[0-9]*")
        val matcher: Matcher = pattern.matcher(str.trim())
        return matcher.matches()
    }
}
