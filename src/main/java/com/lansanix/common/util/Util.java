/*
 * Static helpers for HTTP requests, lenient JSON and Map reads, and a Base64 XOR decoder.
 * requestBytes does all network work: it builds the URL and sends parameters in the query string
 * or the body, depending on the method. It collects the reply into a byte array, and requestText
 * and requestString wrap it with defaults and turn the bytes into a String. The getJson* readers
 * go through getJsonString, so a JSONObject and a Map are read the same way and a missing or
 * unreadable key yields the caller's default.
 */
package com.lansanix.common.util;

import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

public class Util {
	private static String token = "";
	private static String deviceId = "";
	private static int version = 105;
	public static void setToken(String token) { Util.token = token; }
	public static void setDeviceId(String deviceId) { Util.deviceId = deviceId; }
	public static int getVersion() { return version; }
	
	/**
	 * Base64-decodes str, XORs every byte with the low eight bits of key, then builds a string
	 * with the platform charset.
	 */
	public static String decodeXor(String str, int key){
		byte[] bs = Base64.decode(str, Base64.DEFAULT);
		for(int i=0; i<bs.length; i++){
			bs[i] ^= key;
		}
		return new String(bs);
	}
	
	public static void logDebug(String msg){
		MyLog.d(msg);
	}
	
	public static String requestText(String sendUrl, String method){
		// Sends no parameters and allows 10 seconds each for connecting and for reading.
		return requestString(sendUrl, method, null, 10);
	}
	
	public static String requestText(String sendUrl, String method, int timeoutSeconds){
		return requestString(sendUrl, method, null, timeoutSeconds);
	}

	public static byte[] requestBytes(String sendUrl, String method, String paramData, int timeoutSeconds){
		return requestBytes(sendUrl, method, paramData, null, timeoutSeconds);
	}
	
	public static byte[] requestBytes(String sendUrl, String method, String paramData, String contentType, int timeoutSeconds){
		// A method whose name begins with P, such as POST or PUT, sends paramData as the body; any
		// other method appends it to the URL.
		boolean hasOutput = method != null && method.startsWith("P");
		ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
		long contentLength = 0; 
		HttpURLConnection urlConn = null;
		try{
			URL url;							//url对象
		    byte[] buffer = new byte[1024];     //1k为单位读取字节流
		    int len;							//字节流大小
		    InputStream is;
		    OutputStream os;
			if(!hasOutput && paramData != null && paramData.length() > 1){
				if(sendUrl.indexOf("?") > 0){
					if(sendUrl.endsWith("&")){
						sendUrl += paramData;
					}else{
						sendUrl += "&" + paramData;
					}
				}else{
					sendUrl += "?" + paramData;
				}
			}
			MyLog.d("sendUrl=[" + sendUrl + "]");
			MyLog.d("[" + method + "]");
			MyLog.d("paramData=[" + paramData + "]");
			url = new URL(sendUrl);
			urlConn = (HttpURLConnection)url.openConnection();
			// Timeouts are given in seconds and converted to milliseconds; zero means no timeout
			// for HttpURLConnection.
			urlConn.setConnectTimeout(timeoutSeconds * 1000);
			urlConn.setReadTimeout(timeoutSeconds * 1000);
			if(hasOutput){
				urlConn.setDoOutput(true);
			}
			if(contentType != null && !contentType.equals("")){
				urlConn.setRequestProperty("Content-Type", contentType);
			}
			urlConn.setDoInput(true);
			urlConn.setRequestMethod(method);
			urlConn.setIfModifiedSince(999999999);
			urlConn.connect();
			if(hasOutput && paramData != null && paramData.length() > 0){
				os = urlConn.getOutputStream();
				try{
					os.write(paramData.getBytes());
				}catch(Exception e){
				}
				os.flush();
				os.close();
			}
			is = urlConn.getInputStream();
			// Reads in 1 KB chunks until read returns 0 or less.
			while((len=is.read(buffer,0,1024))>0){
			   bos.write(buffer, 0, len);
			}
			contentLength = urlConn.getContentLength();
			//关闭流资源
			is.close();
		}catch (Exception e) {
			// On failure the exception message is written into the returned bytes, so callers get
			// text rather than an exception and can't tell it from a response body by type.
			MyLog.d(Log.getStackTraceString(e));
			try {
				bos.write(e.getMessage().getBytes());
			} catch (IOException e1) {}
			MyLog.d(e.getMessage());
			MyLog.d(Log.getStackTraceString(e));
		}
		// The connection is closed whether or not the request succeeded.
		if(urlConn != null){
			try{
				urlConn.disconnect();
			}catch(Exception e){}
		}
		MyLog.d("pay >>" + contentLength + "==" + bos.toByteArray().length);
		return bos.toByteArray();
	}
	
	public static String requestString(String sendUrl, String method, String paramData, int timeoutSeconds){
		// Decodes the reply with the platform default charset.
		return new String(requestBytes(sendUrl, method, paramData, timeoutSeconds));
	}

	public static void putJsonString(JSONObject json, String name, String value){
		// A null json, name or value leaves json untouched.
		if(json == null || name == null || value == null) return;
		try{
			json.put(name, value);
		}catch(Exception e){}
	}
	
	/**
	 * Accepts a Map or a JSONObject; any other type, a missing key or a null value gives
	 * defaultVal. JSONObject.get throws on a missing key, which also ends at defaultVal, and
	 * values are returned through toString, so 5 becomes "5".
	 */
	public static String getJsonString(String name, String defaultVal, Object json){
		if(json == null) return defaultVal;
		Object v = null;
		String r;
		try{
			if(json instanceof Map){
				v = ((Map)json).get(name);
			}else if(json instanceof JSONObject){
				v = ((JSONObject)json).get(name);
			}
			if(v == null) return defaultVal;
			r = v.toString();
		}catch(Exception e){
			return defaultVal;
		}
		return r;
	}
	
	public static int getJsonInt(String name, int defaultVal, Object json){
		int i = 0;
		try{
			// A missing key gives "", which fails parseInt, so the default applies; "12" gives 12
			// but "12.0" falls back.
			String temp = getJsonString(name, "", json);
			i = Integer.parseInt(temp);
		}catch(Exception ex){
			i = defaultVal;
		}
		return i;
	}
	
	public static long getJsonLong(String name, long defaultVal, Object json){
		long l;
		try{
			l = Long.parseLong(getJsonString(name, "", json));
		}catch(Exception ex){
			l = defaultVal;
		}
		return l;
	}

	public static boolean getJsonBoolean(String name, boolean defaultVal, Object json){
		boolean b;
		try{
			// A missing key gives defaultVal; any other text than "true" (case-insensitive) gives false.
			String s = getJsonString(name, "", json);
			b = s.isEmpty() ? defaultVal : Boolean.parseBoolean(s);
		}catch(Exception ex){
			b = defaultVal;
		}
		return b;
	}

	public static Object getJsonValue(String name, Object json){
		Object v = null;
		try{
			if(json instanceof Map){
				v = ((Map)json).get(name);
			}else if(json instanceof JSONObject){
				v = ((JSONObject)json).get(name);
			}
		}catch(Exception e){}
		return v;
	}
	
	public static void putJsonValue(JSONObject json, String name, Object value){
		if(name == null || name.equals("") || value == null) return;
		// A value equal to the stored one is not written again.
		if(value.equals(getJsonValue(name, json))) return;
		try{
			json.put(name, value);
		}catch(Exception e){}
	}

	public static boolean ExistSDCard() { 
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true; 
		} else {
			return false;
		}
	}

	public static int getBuildCode() {
		return 182;
	}
}
