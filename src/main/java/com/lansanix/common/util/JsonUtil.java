/*
 * Static accessors for org.json objects that never throw. Getters return the supplied default on a
 * missing key, a wrong type or a null object, and setters silently skip bad input. getObj also
 * accepts a Map, and setObj uses it to skip a write when the value equals the one already stored.
 */
package com.lansanix.common.util;

import java.util.Map;

import org.json.JSONObject;

public class JsonUtil {

	/**
	 * An empty string is treated like a missing key and gives def.
	 */
	public static String getString(JSONObject jsonObject,String key,String def){
		try {
			String value = jsonObject.getString(key);
			if(value!=null && !value.equals("")){
				return value;
			}
		} catch (Exception e) {
		}
		return def;
	}

	/**
	 * A string value is parsed, so "42" gives 42, while "" or "4.5" give def.
	 */
	public static int getInt(JSONObject jsonObject,String key,int def){
		try {
			String value = jsonObject.getString(key);
			if(value!=null && !value.equals("")){
				return Integer.parseInt(value);
			}
		} catch (Exception e) {
		}
		return def;
	}

	/**
	 * A Long is returned directly; anything else is parsed from its text, so Integer 7 gives 7L.
	 */
	public static long getLong(JSONObject jsonObject,String key,long def){
		try {
			Object obj = jsonObject.get(key);
			if(obj==null)
				return def;
			if(obj instanceof Long)
				return (long)obj;
			return Long.parseLong(obj.toString());
		} catch (Exception e) {
		}
		return def;
	}

	public static boolean getBool(JSONObject jsonObject,String key,boolean def){
		try {
			return jsonObject.getBoolean(key);
		} catch (Exception e) {
		}
		return def;
	}
	
	public static void setString(JSONObject jsonObject,String key,String value){
		if(jsonObject!=null&&key!=null&&value!=null){
			try {
				jsonObject.put(key,value);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Ignores a null or empty key and a null value; with a null jsonObject the put throws and is
	 * caught.
	 */
	public static void setObj(JSONObject jsonObject,String key,Object value){
		if(key==null || key.equals("")){return;}
		if(value==null){return;}
		if(value.equals(getObj(jsonObject,key))){
			return;
		}
		try {
			jsonObject.put(key,value);
		}catch (Exception e) {
		}
	}
	
	/**
	 * Returns null for a missing key or for an object that is neither a Map nor a JSONObject.
	 */
	public static Object getObj(Object obj,String key){
		Object result = null;
		try {
			if(obj instanceof Map){
				result = ((Map)obj).get(key);
			}else if(obj instanceof JSONObject){
				result = ((JSONObject)obj).get(key);
			}
		} catch (Exception e) {
		}
		return result;
	}
}
