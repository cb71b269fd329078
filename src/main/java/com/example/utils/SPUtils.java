/*
 * Wraps one named SharedPreferences file so that String, Integer, Boolean, Float and Long values
 * are stored and read through a single put and get pair. The runtime type of the value, or of the
 * default, picks the matching editor or getter. Each wrapper holds only the preferences handle,
 * and getInstance builds a new wrapper on every call.
 */
package com.example.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 的封装，按文件名取各自的存储
 */
public class SPUtils {

	private final SharedPreferences sp;

	private SPUtils(Context context, String fileName) {
		// MODE_PRIVATE keeps the file readable only by this app's own uid.
		sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	/**
	 * 获取文件名为 fileName 的实例
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static SPUtils getInstance(Context context, String fileName) {
		// 系统按文件名缓存 SharedPreferences，同一文件名得到的是同一份数据
		return new SPUtils(context, fileName);
	}

	/**
	 * 存入，按值的类型选择写法；其它类型存为 toString() 文本
	 * @param key
	 * @param object
	 */
	public void put(String key, Object object) {
		SharedPreferences.Editor editor = sp.edit();
		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			// Any other type is stored as text, so a Double 2.5 becomes the String "2.5" and can
			// only be read back with a String default.
			editor.putString(key, object.toString());
		}
		// apply() updates the in-memory values at once and writes to disk in the background, so a
		// get right after put already sees the new value.
		editor.apply();
	}

	/**
	 * 获取value，按默认值的类型选择读法，返回值与默认值同类型
	 * @param key
	 * @param object 默认值
	 * @return
	 */
	public Object get(String key, Object object) {
		// The default's runtime type picks the getter, and it must match the type that put stored:
		// an int saved by put is read with an Integer default such as 0.
		if (object instanceof String) {
			return sp.getString(key, (String) object);
		} else if (object instanceof Integer) {
			return sp.getInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			return sp.getFloat(key, (Float) object);
		} else if (object instanceof Long) {
			return sp.getLong(key, (Long) object);
		} else {
			// 默认拿String
			return sp.getString(key, (String) object);
		}
	}

}
