package com.bralavia.cashier.utils;

/**
 * The app's name for com.example.utils.GsonUtils: toJson is its BeanToJson.
 */
public class GsonUtils {

    public static String toJson(Object object) {
        return com.example.utils.GsonUtils.BeanToJson(object);
    }
}
