/*
 * Typed reads from a raw Map that return the caller's default for a null map, a missing or null
 * value, or a value of the wrong type.
 */
package com.lansanix.common.util;

import java.util.Map;

public class UtilMap {
	public static float getFloat(Map hash, String name, float defaultVal){
		if(hash == null) return defaultVal;
		Object obj;
		try{
			obj = hash.get(name);
			if(obj == null) return defaultVal;
			// Only a Float or a String is converted, e.g. "1.5" gives 1.5f; a Double or Integer
			// fails the String cast and gives defaultVal.
			if(obj instanceof Float){
				return (Float)obj;
			}else{
				return Float.parseFloat((String)obj);
			}
		}catch(Exception ex){
			return defaultVal;
		}
	}
	
	public static String getString(Map hash, String name, String defaultVal){
		if(hash == null) return defaultVal;
		Object obj;
		try{
			obj = hash.get(name);
			if(obj == null) return defaultVal;
			return (String)obj;
		}catch(Exception ex){
			return defaultVal;
		}
	}
	
	public static int getInt(Map hash, String name, int defaultVal){
		if(hash == null) return defaultVal;
		Object obj;
		try{
			obj = hash.get(name);
			if(obj == null) return defaultVal;
			if(obj instanceof Integer){
				return (Integer)obj;
			}else{
				return Integer.parseInt((String)obj);
			}
		}catch(Exception ex){
			return defaultVal;
		}
	}
	
	public static Object get(Map hash, String name){
		if(hash == null) return null;
		try{
			return hash.get(name);
		}catch(Exception ex){
			return null;
		}
	}
}
