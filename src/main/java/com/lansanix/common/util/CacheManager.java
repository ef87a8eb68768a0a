/*
 * Stores serialized objects under an app-private cache root and keeps an in-memory session map.
 * init must run first: it sets the root that every file method prefixes, and it loads each named
 * session key from the session folder. Keys loaded this way are registered, so later putSession
 * calls for them are also written to disk. Files are addressed as root/dir/name, and JSON session
 * values are saved as text and reparsed on load.
 */
package com.lansanix.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CacheManager {

	/**
	 * Empty until init runs, so earlier calls build paths such as "/dir/name".
	 */
	private String sdRootPath = "";
	private String SESSION_KEY="session";
	private static CacheManager cacheManager = new CacheManager();
	private Map<String, Object> sessionMap = new HashMap<String, Object>();
	/**
	 * Records the session keys named in init; only these are written to disk by putSession. Each
	 * value is "1"; only has() is consulted.
	 */
	private JSONObject saveSessionKeyJson = new JSONObject();

	public static CacheManager get() {
		return cacheManager;
	}

	public void init(Context context,String ...sessionKeys) {
		sdRootPath = context.getDir("", Context.MODE_PRIVATE) + "/mycache";
		FileUtil.mkdirs(sdRootPath);
		if(sessionKeys!=null) {
			for(String temp:sessionKeys){
				loadSession(temp);
			}
		}
	}
	
	public boolean checkObj(String dir,String name) {
		return FileUtil.checkFileExit(sdRootPath + "/" + dir + "/" + name);
	}

	/**
	 * When the object file was last written; 0 when there is none.
	 */
	public long getLastTime(String dir,String file) {
		return new File(sdRootPath + "/" + dir + "/" + file).lastModified();
	}

	public String[] list(String dir) {
		return FileUtil.list(sdRootPath + "/" + dir);
	}

	/**
	 * Returns false for a null or empty dir or name, or a null object. Otherwise it creates the
	 * folder and returns SerializeUtil's result.
	 */
	public boolean saveObj(String dir,String name, Object mObj) {
		if (dir == null || dir.equals(""))
			return false;
		if (name == null || name.equals(""))
			return false;
		if (mObj == null)
			return false;
		String saveDir = sdRootPath + "/" + dir;
		FileUtil.mkdirs(saveDir);
		return SerializeUtil.saveObj(saveDir + "/" + name, mObj);
	}

	public Object getObj(String dir,String name) {
		return SerializeUtil.getObj(sdRootPath + "/" + dir + "/" + name);
	}

	public void delObj(String dir,String name) {
		FileUtil.delFiles(sdRootPath + "/" + dir + "/" + name);
	}
	
	/**
	 * The key is registered before reading, so it is written back later even when no file exists
	 * yet. A stored String that parses as JSON is kept as a JSONObject; any other value, including
	 * an unparsable string, is kept as is.
	 */
	private void loadSession(String sessionKey){
		if(sessionKey==null||sessionKey.equals("")){return;}
		try {
			saveSessionKeyJson.put(sessionKey,"1");
			Object obj = getObj(SESSION_KEY,sessionKey);
			boolean isj = false;
			if(obj!=null){
				if(obj instanceof String){
					try{
						JSONObject json = new JSONObject(obj.toString());
						sessionMap.put(sessionKey,json);
						MyLog.log("act.txt", "加载{" + sessionKey + "}数据:" + json.toString());
						isj = true;
					}catch(Exception e){
					}
				}
				if(!isj){
					sessionMap.put(sessionKey,obj);
				}
			}
		}catch (Exception e) {
		}
	}
	
	/**
	 * Null when the key is absent or its value is not a JSONObject, since the failed cast is
	 * caught.
	 */
	public JSONObject getSession(String key){
		JSONObject json = null;
		try {
			json = (JSONObject)sessionMap.get(key);
		} catch (Exception e) {
		}
		return json;
	}
	
	public void putSession(String sessionKey,Object obj){
		if(sessionKey==null||sessionKey.equals("")){return;}
		if(obj==null){return;}
		sessionMap.put(sessionKey,obj);
		try {
			if(saveSessionKeyJson.has(sessionKey)){
				if(obj instanceof JSONObject){
					// JSONObjects are saved as text so loadSession can rebuild them.
					saveObj(SESSION_KEY,sessionKey,((JSONObject)obj).toString());
				}else{
					saveObj(SESSION_KEY,sessionKey,obj);
				}
			}
		}catch (Exception e) {
		}
	}
	
	/**
	 * Only String values are parsed: "true" in any case gives true, other text gives false, and
	 * non-String values give defaultValue.
	 */
	public boolean getSessionBool(String key,boolean defaultValue){
		if(key==null||key.equals("")){return defaultValue;}
		try {
			Object obj = sessionMap.get(key);
			if(obj==null)
				return defaultValue;
			return Boolean.parseBoolean((String)obj);
		}catch (Exception e) {
		}
		return defaultValue;
	}
	
	public String getSessionString(String key,String defaultValue){
		if(key==null||key.equals("")){return defaultValue;}
		try {
			Object obj = sessionMap.get(key);
			if(obj==null)
				return defaultValue;
			return (String)obj;
		}catch (Exception e) {
		}
		return defaultValue;
	}

}
