/*
 * Logging helpers. d prints to standard output when DyStar.get().isDebug() is true. log(txtName,
 * log) appends a timestamped line to a named file in the alogs folder on external storage.
 */
package com.lansanix.common.util;

import android.os.Environment;

import com.lansanix.common.ap.DyStar;

import java.io.File;

public class MyLog {

	private static String path = android.os.Environment.getExternalStorageDirectory()+File.separator+"alogs";
	private static boolean islog = false;
	
	public static void setLog(boolean log){
		islog = log;
		if(islog){
			FileUtil.mkdirs(path);
		}
	}
	
	/**
	 * Writes whether or not islog is set; each entry is the current time, a tab, the text and
	 * CRLF.
	 */
	public static void log(String txtName,String log){
		log = TimeUtil.getNow()+"\t"+log+"\r\n";
		FileUtil.writeFile(path+File.separator+txtName,log);
	}

	public static void d(String log){
		if(DyStar.get().isDebug()){
			System.out.println("test>>"+log);
		}
	}
	
	public static void log(String log){
	}
	
}
