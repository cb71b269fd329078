/*
 * Builds printer command byte lists from server responses and local settings, then sends them to a
 * printer through PrinterUtil. Sale responses are converted to JSON with Gson and read as an array
 * of items, each with a "prn" text line. The first line becomes a large centered title and the
 * rest print at normal size. Feed lines and a cut are added at the end. setPrintList only stores
 * the list in prnlist for a later print call, and printSaleTicket stores it and also prints it at
 * once. printSaleTickets and printPayTicket print without storing anything, and copy counts come
 * from SpUtils settings.
 */
package com.bralavia.cashier.view.activity.main

import android.content.Context
import android.widget.TextView

import com.example.utils.ClickUtils
import com.google.gson.Gson
import com.hjq.toast.Toaster
import com.bralavia.cashier.https.model.ResponseEntity
import com.bralavia.cashier.utils.SpUtils
import com.bralavia.cashier.utils.log.LogUtils
import com.bralavia.cashier.utils.print.ESCUtil
import com.bralavia.cashier.utils.print.PrinterUtil
import com.bralavia.network.utils.DateUtil

import java.text.DecimalFormat

import org.json.JSONArray

class PrintSaleTicketUtils {

    /**
     * Holds the last list built by printSaleTicket or setPrintList; print does nothing while it is
     * null.
     */
    var prnlist: List<ByteArray>? = null

    fun printSaleTicket(response: ResponseEntity, context: Context) {
        var ticketText = ""
        val gson = Gson()
        val responseData: String = gson.toJson(response.data)
        // response.data goes through Gson so that org.json can index it; parsing throws if the
        // data does not serialize to a JSON array.
        val jsonArray = JSONArray(responseData)

        val list = mutableListOf<ByteArray>()
        for (i in 0 until jsonArray.length()) {
            val item = jsonArray.getJSONObject(i)
            // An item whose text equals the sentinel message stops the whole ticket: the message
            // is shown as a toast, nothing prints and prnlist keeps its previous value.
            if (item.optString("prn", "") == "没有符合条件的销售单") {
                Toaster.show("没有符合条件的销售单")
                return
            }
            val prn = item.optString("prn", "")
            // Rewrites each 32-dash separator to carry the reprint marker, so every printed copy
            // is labelled as a reprint.
            val replace = prn.replace("--------------------------------", "------------ 重打印 -------------")
            item.put("prn", replace)
            // The first item is the title, printed centered at size 3. Alignment and size are then
            // reset, so the following lines print left-aligned at normal size.
            if (i == 0) {
                list.run {
                    add(ESCUtil.alignCenter())
                    add(ESCUtil.setTextSize(3))
                    add((item.optString("prn", "") + "\n").toByteArray(charset("GBK")))
                    add(ESCUtil.alignLeft())
                    add(ESCUtil.setTextSize(0))
                    add(ESCUtil.nextLine(1))
                }
            } else {
                list.add((item.optString("prn", "") + "\n").toByteArray(charset("GBK")))
            }
            ticketText += item.optString("prn", "") + "\n"
        }

        // This setting is stored as a string, e.g. "3" feeds three blank lines before the cut; a
        // non-numeric value makes toInt throw.
        val prn: String = SpUtils.getValue("PrnNetLine", "0") as String
        LogUtils.i(" 打印小票参数最后留空行数", "--" + prn.toInt())
        list.add(ESCUtil.nextLine(prn.toInt()))  //打印小票，走纸几行

        list.add(ESCUtil.cutter())

        prnlist = list
        // With the default "0" the range 1..0 is empty, so nothing prints; "2" prints the list
        // twice, connecting anew each time through printTicket.
        val count = SpUtils.getValue("SaleTicketCopys", "0").toString().toInt()
        for (i in 1..count) {
            printTicket(list, context)
        }

    }

    /**
     * Builds the same list as printSaleTicket but does not print or check the sentinel. It shows
     * the text in the TextView and stores the bytes in prnlist, and its reprint separator is
     * wider.
     */
    fun setPrintList(response: ResponseEntity, text: TextView) {
        var ticketText = ""
        val gson = Gson()
        val responseData: String = gson.toJson(response.data)
        val jsonArray = JSONArray(responseData)
        val list = mutableListOf<ByteArray>()
        for (i in 0 until jsonArray.length()) {
            val item = jsonArray.getJSONObject(i)
            val prn = item.optString("prn", "")
            val replace = prn.replace("--------------------------------", "--------------- 重打印 ---------------")
            item.put("prn", replace)
            if (i == 0) {
                list.run {
                    add(ESCUtil.alignCenter())
                    add(ESCUtil.setTextSize(3))
                    add((item.optString("prn", "") + "\n").toByteArray(charset("GBK")))
                    add(ESCUtil.alignLeft())
                    add(ESCUtil.setTextSize(0))
                    add(ESCUtil.nextLine(1))
                }
            } else
                list.add((item.optString("prn", "") + "\n").toByteArray(charset("GBK")))
            ticketText += item.optString("prn", "") + "\n"
        }
        // The TextView shows the text with the reprint markers already applied.
        text.text = ticketText
        val prn: String = SpUtils.getValue("PrnNetLine", "0") as String
        list.add(ESCUtil.nextLine(prn.toInt()))
        list.add(ESCUtil.cutter())
        prnlist = list
    }

    /**
     * Prints the stored prnlist, and returns early when ClickUtils.clickable(3000) is false or
     * nothing has been prepared.
     */
    fun print(context: Context) {
        if (!ClickUtils.clickable(3000)) {
            return
        }
        // Takes a local copy so the lambda captures a non-null list.
        val prnlist = this.prnlist ?: return
        val printJob: () -> Unit = {
            val util = PrinterUtil(context)
            val isConnect = util.connect()
            val count = SpUtils.getValue("SaleTicketCopys", "0").toString().toInt()
            for (i in 1..count) {
                // The connection is tried only once; if it failed, the failure toast is shown once
                // for each configured copy.
                if (isConnect) {
                    util.printByteList(prnlist)
                } else {
                    Toaster.show("打印机连接失败")
                }
            }
        }
        printJob()
    }

    /**
     * Creates a new PrinterUtil and connects on every call, then sends all the bytes in one
     * printByteList call; a failed connect only shows a toast.
     */
    fun printTicket(prnlist: List<ByteArray>, context: Context) {
        val util = PrinterUtil(context)
        if (util.connect()) {
            util.printByteList(prnlist)
        } else {
            Toaster.show("打印机连接失败")
        }
    }

    fun printPayTicket(payType: String, orderNo: String, tradeNo: String, actualFee: Double, context: Context): Int {
        //region 设置小票样式
        val list = mutableListOf<ByteArray>()
        list.add(ESCUtil.alignCenter())
        list.add(ESCUtil.setTextSize(3))
        // The header depends on the pay type code; any unknown code gets the same header as "17".
        when (payType) {
            "30" -> list.add("数字人民币支付凭证\n".toByteArray(charset("GBK")))
            "17" -> list.add("微信支付凭证\n".toByteArray(charset("GBK")))
            "25" -> list.add("云闪付支付凭证\n".toByteArray(charset("GBK")))
            "16" -> list.add("支付宝支付凭证\n".toByteArray(charset("GBK")))
            else -> list.add("微信支付凭证\n".toByteArray(charset("GBK")))
        }
        list.add(ESCUtil.alignLeft())
        list.add(ESCUtil.setTextSize(0))
        list.add(ESCUtil.nextLine(1))
        list.add(("订单号:$orderNo" + "\n").toByteArray(charset("GBK")))
        list.add(ESCUtil.alignCenter())//设置居中打印
        // The trade number is printed both as a QR code and as text below it.
        list.add(ESCUtil.getPrintQRCode(tradeNo, 8, 2))//打印二维码
        list.add(ESCUtil.nextLine(1))
        list.add(("交易号：$tradeNo\n").toByteArray(charset("GBK")))
        list.add(ESCUtil.setTextSize(2))
        // Formats the amount with at least one integer digit and exactly two decimals, e.g. 5.5
        // prints as "5.50".
        val df = DecimalFormat("######0.00")
        list.add(("金额:￥${df.format(actualFee)}" + "\n").toByteArray(charset("GBK")))
        list.add(ESCUtil.setTextSize(0))
        list.add(ESCUtil.alignCenter())
        // The timestamp is the local time of printing, not a time taken from the payment.
        list.add((DateUtil.getNowDateTime() + "\n").toByteArray(charset("GBK")))
        val prn: String = SpUtils.getValue("PrnNetLine", "0") as String
        list.add(ESCUtil.nextLine(prn.toInt()))  //打印小票，走纸几行
        list.add(ESCUtil.cutter())
        //endregion
        val count = SpUtils.getValue("PayTicketCopys", "0").toString().toInt()
        for (i in 1..count) {
            printTicket(list, context)
        }
        // Always returns 0, whatever the connection result.
        return 0

    }

    /**
     * Prints the response lines unchanged: it adds no reprint marker, does no sentinel check and
     * leaves prnlist unchanged.
     */
    fun printSaleTickets(response: ResponseEntity, context: Context) {
        val gson = Gson()
        val responseData: String = gson.toJson(response.data)
        val jsonArray = JSONArray(responseData)
        val list = mutableListOf<ByteArray>()
        for (i in 0 until jsonArray.length()) {
            val item = jsonArray.getJSONObject(i)
            if (i == 0) {
                list.run {
                    add(ESCUtil.alignCenter())
                    add(ESCUtil.setTextSize(3))
                    add((item.optString("prn", "") + "\n").toByteArray(charset("GBK")))
                    add(ESCUtil.alignLeft())
                    add(ESCUtil.setTextSize(0))
                    add(ESCUtil.nextLine(1))
                }
            } else {
                list.add((item.optString("prn", "") + "\n").toByteArray(charset("GBK")))
            }
        }
        val prn: String = SpUtils.getValue("PrnNetLine", "0") as String
        LogUtils.i(" 打印小票参数最后留空行数", "--" + prn.toInt())
        list.add(ESCUtil.nextLine(prn.toInt()))  //打印小票，走纸几行
        list.add(ESCUtil.cutter())
        val count = SpUtils.getValue("SaleTicketCopys", "0").toString().toInt()
        for (i in 1..count) {
            printTicket(list, context)
        }
    }


}
