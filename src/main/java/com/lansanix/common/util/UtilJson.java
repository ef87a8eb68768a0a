/*
 * Null-tolerant wrappers around org.json. Each getter checks the key with has() first and turns a
 * null object, missing key or conversion error into a default (0, false, empty string, empty array
 * or null) instead of throwing. One getString overload reads a field from a session object
 * obtained from CacheManager.
 */
package com.lansanix.common.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class UtilJson {
	/**
	 * 在json中添加数据
	 */
	public static void put(JSONObject json, String name, Object val){
		try{
			json.put(name, val);
		}catch(Exception e){}
	}
	
	/**
	 * 获取对象数据
	 */
	public static Object get(JSONObject json, String name){
		try{
			if(json.has(name)){
				return json.get(name);
			}
		}catch(Exception e){
			return null;
		}
		return null;
	}
	
	/**
	 * 字符串转换为JsonObject的公用方法
	 * @param  str 源字符串
	 * @return  JSONObject
	 */
	
	public static JSONObject  parseJSONObject(String str){
		try{
			return new JSONObject(str);
		}catch(Exception e){
			return null;
		}
	}
	/**
	 * 获取长整形
	 */
	public static long getLong(JSONObject json, String name, long defaultVal){
		if(json == null) return defaultVal;
		try {
			if(json.has(name)){
				// The value is read as text and parsed, so both the number 7 and the string "7"
				// give 7, while 7.5 falls back to defaultVal.
				return Long.parseLong(json.get(name).toString());
			}
		} catch (Exception e) {}
		return defaultVal;
	}
	
	/**
	 * 获取整形
	 */
	public static int getInt(JSONObject json, String name){
		return getInt(json, name, 0);
	}
	public static int getInt(JSONObject json, String name, int defaultVal){
		if(json == null) return defaultVal;
		try {
			if(json.has(name)){
				return Integer.parseInt(json.get(name).toString());
			}
		} catch (Exception e) {}
		return defaultVal;
	}
	
	/**
	 * 获取字符串
	 */
	public static String getString(JSONObject json, String name){
		if(json == null){
			return "";
		}
		try{
			if(json.has(name)){
				// getString turns non-string values into text, e.g. 3 becomes "3".
				return json.getString(name);
			}
		}catch(Exception e){}
		return "";
	}
	
	public static String getString(JSONObject json, String name, String defaultVal){
		if(json == null) return defaultVal;
		try {
			if(json.has(name)){
				return json.getString(name);
			}
		} catch (Exception e) {}
		return defaultVal;
	}
	
	/**
	 * 获取布尔值
	 */
	public static boolean getBoolean(JSONObject json, String name){
		if(json == null){
			return false;
		}
		try{
			if(json.has(name)){
				// getBoolean accepts a boolean or the strings true and false in any case; other
				// values throw and give false.
				return json.getBoolean(name);
			}
		}catch(Exception e){}
		return false;
	}
	
	public static JSONArray getJSONArray(JSONObject json, String name) {
		if(json == null){
			// A new empty array lets callers loop without a null check; it is not added to json.
			return new JSONArray();
		}
		try{
			if(json.has(name)){
				return json.getJSONArray(name);
			}
		}catch(Exception e){}
		return new JSONArray();
	}

	
	
	/**
	 * 根据索引获取JsonArray中的json对象
	 */
	public static JSONObject getJson(JSONArray list, int idx){
		// An index out of range or an element that is not an object also gives null.
		if(list == null || list.length() <= 0) return null;
		JSONObject json = null;
		try{
			json = list.getJSONObject(idx);
		}catch(Exception e){}
		return json;
	}
	
	public static String getString(String sessionId, String field){
		if(sessionId == null || sessionId.equals("")) return "";
		if(field == null || field.equals("")) return "";
		// Both arguments must be non-empty; if getSession returns null, the two-argument getString
		// returns "".
		JSONObject json = CacheManager.get().getSession(sessionId);
		return getString(json, field);
	}
	
	public static String getString(JSONObject json, String objField, int index, String field, String defaultVal){
		String result = null;
		try {
			// Follows objField[index].field; a null json, a missing step or an empty string gives
			// defaultVal.
			result = json.getJSONArray(objField).getJSONObject(index).getString(field);
			if(result != null && !result.equals("")) return result;
		} catch (Exception e) {}
		return defaultVal;
	}
}
