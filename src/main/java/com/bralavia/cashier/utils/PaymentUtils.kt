/*
 * Builds an order code by joining today's date as eight digits, the stored user's orgcode and
 * posno, a random number, and the seconds elapsed since midnight. No fixed length is guaranteed,
 * because the store and machine parts and the seconds part vary in width.
 */
package com.bralavia.cashier.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt

//订单号生成类

object PaymentUtils {

    /**
     * 订单号：日期 + 门店编号 + 收银机编号 + 随机数 + 当日秒数
     */
    fun createOrderCode(): String {
        val ca = Calendar.getInstance()
        val year = ca.get(Calendar.YEAR)// 年份
        val month = ca.get(Calendar.MONTH)// 月份
        val day = ca.get(Calendar.DATE)// 日期
        val date = Date()
        // The dashes are stripped, which leaves a yyyyMMdd string of eight digits.
        val today = SimpleDateFormat("yyyy-MM-dd").format(date)
            .replace("-", "")
            .trim()
        // Hours and minutes are turned into seconds so that their sum is seconds since midnight:
        // 13:05:07 gives 46800 + 300 + 7 = 47107, in the range 0 to 86399.
        val hour = ca.get(Calendar.HOUR_OF_DAY) *3600
        val minute = ca.get(Calendar.MINUTE)*60
        val second = ca.get(Calendar.SECOND)


        //生成 1000 到 2000 之间的随机数
        val temp: Double = (Math.random() + 1) * 1000
        // Math.random() lies in [0, 1), so temp lies in [1000, 2000) and rounding gives 1000 to
        // 2000, always four digits; 1999.6 becomes 2000.
        val randomNumber = temp.roundToInt()

        // Each part falls back separately when there is no user bean or its field is null.
        val areaCode = SpUtils.getUserBean()?.orgcode ?: "xxx"
        val machineNum = SpUtils.getUserBean()?.posno ?: "ooo"
        return today + areaCode + machineNum + randomNumber + (hour + minute + second).toString()
    }

}
