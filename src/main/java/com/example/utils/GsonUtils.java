/*
 * Converts between JSON text and Java objects, lists and maps with Gson, mostly through one shared
 * static Gson instance. The list methods build a List type carrying the element class so that Gson
 * creates instances of that class, either with TypeToken.getParameterized or with the hand-made
 * ParameterizedTypeImpl.
 */
package com.example.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GsonUtils {
	
	private static Gson gson = new Gson();
	
	/** 
	 * 把JavaBean序列化成Json字符串 
	 * @param object 
	 * @return 
	 */  
	public static String BeanToJson(Object object) {
		
		if (gson != null) {
			
			return gson.toJson(object);
			
		}
		
		return null; 
		
	}
	
	
	/** 
	 * json字符串转成Bean
	 * @param gsonString 
	 * @return 
	 */  
	public static <T> T GsonToBean(String gsonString,Class<T> cls) {
		
		if (gson != null) {
			
			return gson.fromJson(gsonString, cls);
			
		}
		
		return null; 
		
	}
	
	
	/** 
	 * json字符串转成List
	 * @param gsonString 
	 * @return 
	 */  
	@SuppressWarnings("unchecked")
	public static <T> List<T> GsonToList(String gsonString, Class<T> cls) {
		
		List<T> list = null; 
		
		if (gson != null) {
			
			// Without this element type Gson would fill the list with its own map objects instead
			// of cls instances.
			Type type = TypeToken.getParameterized(List.class, cls).getType();
			
			list = gson.fromJson(gsonString, type);
			
		}
		
		return list;
		
	}
	
	
	/**
	 * 将Json数据解析成相应的映射对象
	 * 
	 * @param json
	 * @param clazz
	 * @return
	 */
	public <T> List<T> jsonToList(String json, Class<T> clazz) {
		Gson gson = new Gson();
		List<T> tList = new ArrayList<T>();
		// Each array element is converted separately; input whose top level is not an array makes
		// getAsJsonArray throw IllegalStateException.
		JsonArray array = new JsonParser().parse(json).getAsJsonArray();
		Iterator<JsonElement> iterator = array.iterator();

		while (iterator.hasNext()) {

			JsonElement element = iterator.next();
			T t = gson.fromJson(element, clazz);
			tList.add(t);
		}

		return tList;
	}

	
	@SuppressWarnings("unchecked")
	public static <T> List<Map<String, T>> GsonToListMaps(String gsonString) {
		
		List<Map<String, T>> list = null;
		
		if (gson != null) {
			
			// T is erased at runtime, so values come back as Gson's default types, for example
			// numbers as Double.
			list = gson.fromJson(gsonString,
                    new TypeToken<List<Map<String, T>>>() {
            }.getType());
			
		}
		
		return list;
		
	}

	
	@SuppressWarnings("unchecked")
	public static <T> Map<String, T> GsonToMaps(String gsonString) {
		
		Map<String, T> map = null;
		
		if (gson != null) {
			
			// The same erasure applies: for {"a":1} the map holds "a" mapped to 1.0.
			map = gson.fromJson(gsonString,
                    new TypeToken<Map<String, T>>() {
            }.getType());
			
		}
		return map;
		
	}
	
	public static <T> List<T> parseStringList(String response,Class cls ){
		
		ParameterizedTypeImpl ptype = new ParameterizedTypeImpl(cls);
		// ptype describes List of cls, so Gson builds cls elements; the cast to List<T> is
		// unchecked.
		List<T> list = (List<T>)new Gson().fromJson(response, ptype);
		return list;
		
    }
	/**
	 * Minimal ParameterizedType standing for List of the given class; the owner type is null
	 * because List is not nested.
	 */
	private static class ParameterizedTypeImpl implements ParameterizedType {

        Class clazz;

        public ParameterizedTypeImpl(Class clz) {
            clazz = clz;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{clazz};
        }

        @Override
        public Type getRawType() {
            return List.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }

}
