package com.bralavia.cashier.utils;

import com.example.utils.FastJsonUtils;
import com.example.utils.SPUtils;
import com.bralavia.cashier.ZApplication;
import com.bralavia.cashier.bean.Member;
import com.bralavia.cashier.bean.UserBean;

/**
 * Static accessors over the single "AppConfig" preferences file; every key here reads and writes
 * that same store.
 */
public class SpUtils {
    public static void putValue(String key, Object value) {
        SPUtils.getInstance(ZApplication.CONTEXT, "AppConfig").put(key, value);
    }

    /**
     * Getters below cast the result to String, so each key must be stored as a String, or the cast
     * throws ClassCastException.
     */
    public static Object getValue(String key, Object defaultValue) {
        return SPUtils.getInstance(ZApplication.CONTEXT, "AppConfig").get(key, defaultValue);
    }

    public static String getServerIp() {
        return (String) getValue("ServerIP", "");
    }

    public static String getPayServerIp() {
        return (String) getValue("PayWebUrl", "");
    }

    public static String getAutoServerIp() {
        return (String) getValue("AutoUpdateUrl", "");
    }

    /**
     * Counts and flags are kept as text, and "0" is returned when the key was never written.
     */
    public static String getSaleTicketCopys() {
        return (String) getValue("SaleTicketCopys", "0");
    }

    public static String getPayTicketCopys() {
        return (String) getValue("PayTicketCopys", "0");
    }

    public static String getPrnPaperWidth() {
        return (String) getValue("PrnPaperWidth", "58");
    }

    public static String getPrnNextLine() {
        return (String) getValue("PrnNetLine", "0");
    }

    public static String getIsWeiFace() {
        return (String) SpUtils.getValue("ISWEI", "0");
    }

    public static String getIsPaymentByStoredValueCard() {
        return (String) SpUtils.getValue("PaymentByStoredValueCard", "0");
    }

    public static String getIsGetShoppingBag() {
        return (String) SpUtils.getValue("ISShoppingBag","0");
    }

    public static UserBean getUserBean() {
        // With no saved user, an empty string is passed to the parser rather than null.
        return FastJsonUtils.parseEntity((String) getValue("userData", ""), UserBean.class);
    }

    public static Member getMemberBean() {
        return FastJsonUtils.parseEntity((String) getValue("memberData", ""), Member.class);
    }

    //当前支付订单号
    public static String getPayOrderNo() {
        return (String) getValue("payOrderNo", "");
    }

    public static String getChannel() {
        return (String) getValue("channel", "");
    }

    public static String getAcctCode() {
        return (String) getValue("acctcode", "");
    }

    public static String getPayUrl() {
        return (String) getValue("payurl", "");
    }
    public static String getAppTitle(){
        return (String) getValue("appTitle","LONGTEN");
    }
}
