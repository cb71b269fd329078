/*
 * Reads and writes app settings in the store named "AppConfig", fetching it anew from the
 * application-wide context on every call. Each typed getter goes through getValue with a fallback
 * and casts the result to String, so the keys those getters read must be stored as strings through
 * putValue. User and member records are kept as JSON text and parsed into beans on every read, so
 * each call yields a freshly parsed object.
 */
package com.bralavia.cashier.utils;

import com.example.utils.FastJsonUtils;
import com.example.utils.SPUtils;
import com.bralavia.cashier.ZApplication;
import com.bralavia.cashier.bean.Member;
import com.bralavia.cashier.bean.UserBean;
import com.bralavia.cashier.values.MyValues.PrinterValue;
import com.bralavia.cashier.values.MyValues.SPValue;

public class SpUtils {
    /**
     * Stores whatever type the caller passes; nothing here converts it, so the String casts in the
     * getters depend on callers saving text.
     */
    public static void putValue(String key, Object value) {
        SPUtils.getInstance(ZApplication.CONTEXT, "AppConfig").put(key, value);
    }

    /**
     * The caller supplies the fallback and must cast the result; the getters below all do so to
     * String.
     */
    public static Object getValue(String key, Object defaultValue) {
        return SPUtils.getInstance(ZApplication.CONTEXT, "AppConfig").get(key, defaultValue);
    }

    public static String getServerIp() {
        return (String) getValue(SPValue.SERVERIP, "");
    }

    public static String getPayServerIp() {
        return (String) getValue(SPValue.PAYWEBURL, "");
    }

    public static String getAutoServerIp() {
        return (String) getValue(SPValue.AUTOUPDATE, "");
    }

    /**
     * Copy-count and paper-width fallbacks come from PrinterValue rather than literals, so
     * changing those constants changes what an unconfigured printer uses.
     */
    public static String getSaleTicketCopys() {
        return (String) getValue(SPValue.SALETICKETCOPYS, PrinterValue.SaleTicketCopys);
    }

    public static String getPayTicketCopys() {
        return (String) getValue(SPValue.PAYTICKETCOPYS, PrinterValue.PAYTICKETCOPYS);
    }

    public static String getPrnPaperWidth() {
        return (String) getValue(SPValue.PRNPAPERWIDTH, PrinterValue.PrnPaperWidth);
    }

    /**
     * Switch-like settings here are stored as text, with "0" as the default for an unset key, not
     * a boolean.
     */
    public static String getPrnNextLine() {
        return (String) getValue(SPValue.NETLINE, "0");
    }

    public static String getIsWeiFace() {
        return (String) SpUtils.getValue(SPValue.ISWEI, "0");
    }

    public static String getIsPaymentByStoredValueCard() {
        return (String) SpUtils.getValue(SPValue.PaymentByStoredValueCard, "0");
    }

    public static String getIsGetShoppingBag() {
        return (String) SpUtils.getValue(SPValue.ISShoppingBag,"0");
    }

    /**
     * userData holds JSON text; when nothing was saved, the empty string is what reaches the
     * parser.
     */
    public static UserBean getUserBean() {
        return FastJsonUtils.parseEntity((String) getValue("userData", ""), UserBean.class);
    }

    public static Member getMemberBean() {
        return FastJsonUtils.parseEntity((String) getValue("memberData", ""), Member.class);
    }

    //当前支付订单号
    public static String getPayOrderNo() {
        return (String) getValue(SPValue.payOrderNo, "");
    }

    public static String getChannel() {
        return (String) getValue(SPValue.channel, "");
    }

    public static String getAcctCode() {
        return (String) getValue(SPValue.acctCode, "");
    }

    public static String getPayUrl() {
        return (String) getValue(SPValue.payUrl, "");
    }
    /**
     * Unlike the other getters, the title has a non-empty fallback, so an unset key still yields
     * "LONGTEN".
     */
    public static String getAppTitle(){
        return (String) getValue(SPValue.AppTitle,"LONGTEN");
    }
}
