/*
 * String constants shared across the cashier app: the downloaded APK file name, default printer
 * settings, preference key names and dialog icon type tags. The nested objects only group names.
 */
package com.bralavia.cashier.values

object MyValues {
    const val downloadAppName = "CashierPro.apk"
    /**
     * 打印机
     */
    object PrinterValue {
        /**
         * These defaults are held as strings. SPValue has keys with the same text, for example
         * PRNPAPERWIDTH is "PrnPaperWidth".
         */
        const val PrnPaperWidth = "58" // 表示热敏机宽度
        const val SaleTicketCopys = "0" // 表示销售单打印份数
        const val PAYTICKETCOPYS = "0" // 表示收款单打印份数
    }

    /**
     * SP 常量
     */
    object SPValue {
        /**
         * Each value is a lookup key, not a setting, and the case differs between keys (USERID is
         * "userid", ISPLAY is "ISPLAY"). Changing a key's text would stop it matching entries
         * saved under the old text.
         */
        const val LOGINSTATE = "loginState"
        const val ISPLAY = "ISPLAY"
        const val ISWEI = "ISWEI"
        const val ISCheck = "ISCheck"
        const val ISShoppingBag = "ISShoppingBag"
        const val Gift_List = "Gift_List"
        const val USERID = "userid"
        const val PWD = "pwd"
        const val AppTitle = "appTitle"
        const val channel = "channel"
        const val acctCode = "acctcode"
        const val OrgCode = "OrgCode"
        const val PosNo = "PosNo"
        const val SAVEPWD = "savePwd"
        const val SERVERIP = "ServerIP"
        const val payOrderNo = "payOrderNo"    /*记录微信或支付宝订单*/
        const val payUrl = "payurl"        /*记录微信或支付宝支付链接*/
        const val AUTOUPDATE = "AutoUpdateUrl"
        /**
         * 打印机连接方式
         */
        const val NETLINE = "PrnNetLine"
        const val PRNPAPERWIDTH = "PrnPaperWidth"
        const val SALETICKETCOPYS = "SaleTicketCopys"
        const val PAYTICKETCOPYS = "PayTicketCopys"
        // 储值卡支付开关
        const val PaymentByStoredValueCard = "PaymentByStoredValueCard"
        // 支付网站
        const val PAYWEBURL = "PayWebUrl"

    }

    /**
     * Dialog 常量
     */
    object DialogValue {
        const val ICON_TYPE_LOADING = "loading"//弹出层类型_加载
        /**
         * The value is spelled "fall", so any code that matches against a literal must use that
         * exact text.
         */
        const val ICON_TYPE_FAIL = "fall"//弹出层类型_加载失败
        const val ICON_TYPE_SUCCESS = "success"//弹出层类型_加载成功
        const val ICON_TYPE_INFO = "info"//弹出层类型_信息
    }
}
