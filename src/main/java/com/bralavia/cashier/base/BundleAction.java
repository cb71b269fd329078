/*
 * Typed getters over a Bundle that the implementer supplies through getBundle, the only abstract
 * method. Each getter first checks for a null bundle and then returns its default: 0, false or the
 * given value for primitives, null for strings, objects and lists. The same default comes back
 * when the key is missing.
 */
package com.bralavia.cashier.base;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public interface BundleAction {

    /**
     * 获取一个整型变量
     */
    default int getInt(String key) {
        return getInt(key, 0);
    }

    default int getInt(String key, int defaultValue) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return defaultValue;
        }
        // Bundle also returns the default when the key holds a value of another type.
        return bundle.getInt(key, defaultValue);
    }

    /**
     * 获取一个长整型
     */
    default long getLong(String key) {
        return getLong(key, 0);
    }

    /**
     * The default is taken as an int and widened to long, so a default outside the int range
     * cannot be passed.
     */
    default long getLong(String key, int defaultValue) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return defaultValue;
        }
        return bundle.getLong(key, defaultValue);
    }

    /**
     * 获取一个浮点型
     */
    default float getFloat(String key) {
        return getFloat(key, 0);
    }

    /**
     * The int default is widened to float; fractional defaults cannot be given.
     */
    default float getFloat(String key, int defaultValue) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return defaultValue;
        }
        return bundle.getFloat(key, defaultValue);
    }

    /**
     * 获取一个双精度
     */
    default double getDouble(String key) {
        return getDouble(key, 0);
    }

    /**
     * The int default is widened to double, as for getFloat.
     */
    default double getDouble(String key, int defaultValue) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return defaultValue;
        }
        return bundle.getDouble(key, defaultValue);
    }

    /**
     * 获取一个布尔值
     */
    default boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    default boolean getBoolean(String key, boolean defaultValue) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return defaultValue;
        }
        return bundle.getBoolean(key, defaultValue);
    }

    /**
     * 获取一个字符串
     */
    default String getString(String key) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return null;
        }
        // Null both for a null bundle and for a missing key.
        return bundle.getString(key);
    }

    /**
     * 获取一个数据对象
     */
    default <P extends Parcelable> P getParcelable(String key) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return null;
        }
        return bundle.getParcelable(key);
    }

    /**
     * 获取一个序列化
     */
    default <S extends Serializable> S getSerializable(String key) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return null;
        }
        // The cast is unchecked; a stored value of another type fails with ClassCastException
        // where the caller assigns the result.
        return (S) bundle.getSerializable(key);
    }

    /**
     * 获取一个字符串集合
     */
    default ArrayList<String> getStringArrayList(String key) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return null;
        }
        return bundle.getStringArrayList(key);
    }

    /**
     * 获取一个整数集合
     */
    default ArrayList<Integer> getIntegerArrayList(String key) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return null;
        }
        return bundle.getIntegerArrayList(key);
    }

    Bundle getBundle();
}
