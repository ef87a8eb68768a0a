/*
 * Sends HTTP requests through one shared instance and a cached thread pool. getPostStr builds a
 * form-style parameter string, and getNetBytes performs one blocking GET or body-carrying request.
 * post runs getNetBytes on the pool, XORs every response byte with xorKey and hands the result to
 * a callback on the main thread. downFile streams a GET response straight into a file through
 * getNetBytesSave.
 */
package com.lansanix.common.http;

import android.os.Handler;
import android.os.Looper;

import com.lansanix.common.util.MyLog;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtil {
	/**
	 * Each byte of a response fetched by post is XORed with this value before the callback sees
	 * it.
	 */
	private static final int xorKey = 102;
	private static HttpUtil httpUtil = new HttpUtil();
	/**
	 * Cached pool: each post or downFile call reuses an idle thread or starts a new one, with no
	 * upper limit on threads.
	 */
	private ExecutorService executorService = Executors.newCachedThreadPool();
	
	public static HttpUtil get() {
		return httpUtil;
	}
	

	/**
	 * Treats parm as alternating key and value entries and joins them as key=value separated by &,
	 * with no URL encoding. Pairs whose value is null or empty are logged and left out, so
	 * ("a","1","b","","c","3") gives "a=1&c=3". With an odd count, the last key's value lookup
	 * throws, is logged and that key is dropped. Fewer than two entries give "".
	 */
	public String getPostStr(String ...parm){
		StringBuffer sBuffer = new StringBuffer();
		try{
			if(parm != null && parm.length >= 2){
				for(int i=0;i<parm.length;i+=2){
					try {
						if(parm[i+1] == null || parm[i+1].equals("")){
							MyLog.d("post Del Key:"+parm[i]);
						}else{
							sBuffer.append(parm[i]);
							sBuffer.append("=");
							sBuffer.append(parm[i+1]);
							sBuffer.append("&");
						}
					} catch (Exception e) {
						MyLog.d("PostParamError:"+e.getMessage());
					}
				}
			}
		}catch(Exception e){}
		String ret = sBuffer.toString();
		// Strips the trailing & added after the last kept pair.
		if(ret.length()>1){
			return sBuffer.toString().substring(0,sBuffer.toString().length()-1);
		}
		return ret;
	}
	
	/**
	 * Blocking request that returns the whole response body. timeOut is in seconds and applies to
	 * both connect and read. Any exception is logged and whatever was read so far is returned, so
	 * a failure gives an empty or partial array, not null.
	 */
	public byte[] getNetBytes(String sendUrl,String method,String sendData,String kv,int timeOut){
		boolean isPost;
		// Any method starting with P is sent with that method name and a body; everything else is
		// sent as GET.
		if(method != null && method.startsWith("P"))
			isPost=true;
		else
			isPost=false;
		HttpURLConnection con = null;
		ByteArrayOutputStream inBos = new ByteArrayOutputStream();
		int ret_dataLength=0;
		try {
			if(isPost==false) {
				if(sendData!=null&&sendData.length()>1) {
					if(sendUrl.indexOf("?")>0) {
						if(sendUrl.endsWith("&"))
							sendUrl=sendUrl+sendData;
						else
							sendUrl=sendUrl+"&"+sendData;
					}else {
						sendUrl=sendUrl+"?"+sendData;
					}
				}
			}
			MyLog.d("sendUrl=["+sendUrl+"]");
			MyLog.d("sendData=["+sendData+"]");
			URL url = new URL(sendUrl);
			con = (HttpURLConnection) url.openConnection();
			int myTimeOut = timeOut*1000;
			con.setConnectTimeout(myTimeOut);
			con.setReadTimeout(myTimeOut);
			if(isPost) {
				con.setDoOutput(true);
				con.setRequestMethod(method);
			}else {
				con.setRequestMethod("GET");
			}
			if(kv!=null&&!kv.equals("")) {
				con.setRequestProperty("Content-Type", kv);
			}
			con.setDoInput(true);
			con.setIfModifiedSince(999999999);
			con.connect();

			if(isPost && sendData!=null && sendData.length()>0) {
				OutputStream out = con.getOutputStream();
				try {
					// Uses the platform default charset; a write error is swallowed and the
					// response is still read.
					out.write(sendData.getBytes());
				} catch (Exception e) {
				}
				out.flush();
				out.close();
			}
			// HttpURLConnection throws here for error statuses such as 404 or 500, so those end in
			// the catch with an empty result.
			InputStream dataIn = con.getInputStream();
			byte[] bt = new byte[1024];
			int count = 0;
			while ((count = dataIn.read(bt, 0, bt.length)) > 0) {
				inBos.write(bt, 0, count);
			}
			ret_dataLength=con.getContentLength();
			dataIn.close();
		} catch (Exception e2) {
			MyLog.d(e2.getMessage());
		}
		if (con != null) {
			try {
				con.disconnect();
			} catch (Exception e) {
			}
		}
		MyLog.d("pay >>"+ret_dataLength+"=="+inBos.toByteArray().length);
		return inBos.toByteArray();
	}
	
	/**
	 * Returns at once. The POST uses getPostStr(params) and a 60-second timeout, and the body is
	 * decoded in place before delivery. A null callback still performs the request, and a failed
	 * request reaches the callback as an empty array.
	 */
	public void post(final String url,final ResCallBack resCallBack,final String ...params){
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				try{
					final byte[] datas = getNetBytes(url, "POST", getPostStr(params), null, 60);
					for(int i=0;i<datas.length;i++) {
						datas[i] = (byte)(datas[i]^xorKey);
					}
					if(resCallBack != null){
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								resCallBack.resData(datas);
							}
						});
					}
				}catch(Exception e){}
			}
		});
	}
	
	/**
	 * Downloads on the pool with a 60-second timeout; the caller gets no completion signal.
	 */
	public void downFile(final String url,final String saveFn) {
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				try{
					getNetBytesSave(url,saveFn,60);
				}catch(Exception e){}
			}
		});
	}
	
	/**
	 * The target file is opened, and so truncated, before connecting. A failed download therefore
	 * leaves an empty or partial file. The stream is closed at the end, as the connection is.
	 */
	public void getNetBytesSave(String sendUrl,String savePath,int timeOut){
		FileOutputStream fos=null;
		HttpURLConnection con = null;
		try {
			fos = new FileOutputStream(savePath);
			MyLog.d("Down=["+sendUrl+"]");
			URL url = new URL(sendUrl);
			con = (HttpURLConnection) url.openConnection();
			int myTimeOut = timeOut*1000;
			con.setConnectTimeout(myTimeOut);
			con.setReadTimeout(myTimeOut);
			con.setRequestMethod("GET");
			con.setDoInput(true);
			con.setIfModifiedSince(999999999);
			con.connect();
			InputStream dataIn = con.getInputStream();
			byte[] bt = new byte[1024];
			int count = 0;
			while ((count = dataIn.read(bt, 0, bt.length)) > 0) {
				fos.write(bt, 0, count);
			}
			dataIn.close();
		} catch (Exception e2) {
			MyLog.d(e2.getMessage());
		}
		if (fos != null) {
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
		if (con != null) {
			try {
				con.disconnect();
			} catch (Exception e) {
			}
		}
	}
	
	
}
