/*
 * Chainable builder over one JSONObject: set adds a key and returns this, and getJson returns that
 * same object.
 */
package com.lansanix.common.util;

import org.json.JSONObject;

public class MyJsonBean {
	private JSONObject json = new JSONObject();
	
	public MyJsonBean set(String key,Object val){
		try {
			json.put(key,val);
		} catch (Exception e) {}
		return this;
	}
	
	public JSONObject getJson(){
		return json;
	}
}
