/*
 * Wraps one MMKV store, opened in single-process mode under Config.MMKV_FILE_NAME, as a lazily
 * created singleton with static accessors. put() and get() pick the typed MMKV call from the
 * runtime type of the value or default: String, Integer, Boolean, Float or Long. put() stores any
 * other type through toString(). The store field is static but is assigned only in the private
 * constructor, so getInstance() must have run once before any static method is used.
 */
package com.bralavia.cashier.utils;

import com.bralavia.cashier.constant.Config;
import com.tencent.mmkv.MMKV;

import java.util.Map;

public class MkUtils {
    /**
     * Stays null until getInstance() first builds the singleton, and every static accessor below
     * dereferences it.
     */
    private static MMKV mMkv;

    private MkUtils() {
        mMkv = MMKV.mmkvWithID(Config.MMKV_FILE_NAME, MMKV.SINGLE_PROCESS_MODE);
    }

    private static volatile MkUtils mkUtils = null;

    // 单例
    public static MkUtils getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from both
        // constructing one.
        if (mkUtils == null) {
            synchronized (MkUtils.class) {
                if (mkUtils == null) {
                    mkUtils = new MkUtils();
                }
            }
        }
        return mkUtils;
    }

    /**
     * 存入
     *
     * @param key    Key
     * @param object Value
     */
    public static void put(String key, Object object) {
        if (object instanceof String) {
            mMkv.encode(key, (String) object);
        } else if (object instanceof Integer) {
            mMkv.encode(key, (Integer) object);
        } else if (object instanceof Boolean) {
            mMkv.encode(key, (Boolean) object);
        } else if (object instanceof Float) {
            mMkv.encode(key, (Float) object);
        } else if (object instanceof Long) {
            mMkv.encode(key, (Long) object);
        } else {
            mMkv.encode(key, object.toString());
        }
    }

    /**
     * 获取value
     *
     * @param key    Key
     * @param object 默认值
     * @return Object
     */
    public static Object get(String key, Object object) {
        // The default decides which type is read back. For example, get("count", 0) calls
        // decodeInt and returns an Integer, while get("count", "0") reads the same key as a
        // String.
        if (object instanceof String) {
            return mMkv.decodeString(key, (String) object);
        } else if (object instanceof Integer) {
            return mMkv.decodeInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            return mMkv.decodeBool(key, (Boolean) object);
        } else if (object instanceof Float) {
            return mMkv.decodeFloat(key, (Float) object);
        } else if (object instanceof Long) {
            return mMkv.decodeLong(key, (Long) object);
        } else {
            // 默认拿String
            return mMkv.decodeString(key, (String) object);
        }
    }

    /**
     * 清空数据
     */
    public static void clear() {
        // Empties the whole MMKV store behind this instance, not only keys written through put().
        mMkv.clear().commit();
    }

    /**
     * 获取所有数据
     */
    public Map<String, ?> getAll() {
        // Unlike the static accessors, this needs the object returned by getInstance().
        return mMkv.getAll();
    }

    /**
     * 删除
     */
    public static void remove(String key) {
        mMkv.remove(key);
    }

    /**
     * 检查是否包含某个key
     */
    public static boolean contains(String key) {
        return mMkv.contains(key);
    }
}
