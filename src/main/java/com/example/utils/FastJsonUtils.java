/*
 * Wraps fastjson to convert between JSON text, JSONObject and JSONArray trees, maps, lists and
 * typed objects, and also saves one JSON string to a fixed file on external storage and reads a
 * file back as text. Map and object conversions pass through a JSON string first, and saveToLocal
 * writes UTF-8 that readJsonFile decodes the same way.
 */
package com.example.utils;

import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class FastJsonUtils {
	
	
	
	/**
	 * 获取单个json数据
	 * @param response
	 * @param key
	 * @return
	 */
	public static String getItemData(String response, String key) {
		return FastJsonUtils.parseObject(response).getString(key);
	}
	
	
	/**
	 * 将对象转换为json字符串
	 * @param obj
	 * @return
	 */
	public static String toJSONString(Object obj) {
		return JSON.toJSONString(obj);
	}
	
	public static String toJSONStringNoNull(Object obj) {
		// PrettyFormat only adds line breaks and indentation; without WriteMapNullValue fastjson
		// leaves out null fields, while toJSONStringIsNull keeps them as null.
		return JSON.toJSONString(obj, SerializerFeature.PrettyFormat);
	}
	public static String toJSONStringIsNull(Object obj) {
		return JSON.toJSONString(obj, SerializerFeature.PrettyFormat,SerializerFeature.WriteMapNullValue);
	}
	
	
	public static Object parse(String response) {
		return JSON.parse(response);
	}

	
	public static Object toJSON(Object obj) {
		return JSON.toJSON(obj);
	}

	public static JSONObject parseObject(String json) {
		return JSON.parseObject(json);
	}
	
	public static JSONArray parseArray(String response) {
		return JSON.parseArray(response);
	}

	
	public static <T> T parseObject(String json, Class<T> clazz) {
		return JSON.parseObject(json, clazz);
	}
	
	
	/**
	 * 通过反射机制将json字符串转化为对应实体，传入字符串类型，与字符串所对应的实体
	 * @param response 
	 * @param clazz 反射实体
	 * @return
	 */
	public static <T> T parseEntity(String response, Class<T> clazz) {
		return FastJsonUtils.parseObject(response,clazz);
	}
	
	/**
	 * 通过反射机制将map转化为对应实体 传入map类型，与map所对应的实体
	 * @param response
	 * @param clazz
	 * @return
	 */
	public static <T> T parseEntity(Map response, Class<T> clazz) {
		// Serialises the map with nulls kept and parses it back as clazz, so map keys land on
		// clazz properties by name.
		return FastJsonUtils.parseObject(FastJsonUtils.toJSONStringIsNull(response),clazz);
	}
	
	
	/**
	 * 传入json字符串，返回map集合
	 * @param response
	 * @return
	 */
	public static Map parseMap(String response) {
		return FastJsonUtils.parseObject(response,Map.class);
	}
	
	/**
	 * 将对象转换为map 
	 * @param response
	 * @return
	 */
	public static <T> Map parseMap(T response) {
		String json = toJSONStringIsNull(response); 
		// The object is serialised with nulls kept, so null properties appear as keys with null
		// values in the returned JSONObject.
		return FastJsonUtils.parseObject(json);
	}

	
	public static List parseList(String response) {
		return FastJsonUtils.parseObject(response,List.class);
	}
	

	/**
	 * 
	 * @param response 要转换的json字符串
	 * @param clazz 反射字符串所对应的实体类
	 * @return
	 */
	public static <T> List<T> parseList(String response,Class<T> clazz) {
		return JSON.parseArray(response,clazz);
	}
	
	/**
	 * 保存JSON到本地
	 * @return
	 */
	public static String saveToLocal(String json){
		// Every call writes to the same BaseInfo.json under PDAInfo/json on external storage,
		// replacing its earlier content.
		File PDAPATH = new File(Environment.getExternalStorageDirectory() + "/PDAInfo/json/");
		File path = null;
		try {
			if (!PDAPATH.exists()) { 
				PDAPATH.mkdirs();
			}
			path = new File(PDAPATH,"BaseInfo.json");
			try (OutputStream outputStream = new FileOutputStream(path)) {
				outputStream.write(json.getBytes(StandardCharsets.UTF_8));
			}
			LogUtils.i("RecordApp","保存BaseInfo成功 path:"+path.getPath());
			// Callers get the file path on success and an empty string on any failure, after the
			// stack trace is printed.
			return path.getPath();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.i("RecordApp","BaseInfo保存失败");
			return "";
		}
	}
		
	/**
	 * 从本地文件读取 json
	 * @return
	 */
	public static String readJsonFile(String filePath)
	{

	   // 获得jsonfile对象
	   StringBuilder builder = new StringBuilder();
	   // 打开文件; the reader decodes UTF-8, as saveToLocal writes it, and is closed on every path
	   try (Reader jsonFileInput = new InputStreamReader(new FileInputStream(new File(filePath)), StandardCharsets.UTF_8))
	   {
		// Reads one character at a time until -1; an error mid-file leaves the characters read so
		// far in builder, which is still returned.
		while (true) {
			int ch = jsonFileInput.read();
			if (ch == -1) {
				break;
			}
			builder.append((char) ch);
		}
	   }catch (Exception e) {
		
		   e.printStackTrace();
	   }

	   return builder.toString();
	}

}
