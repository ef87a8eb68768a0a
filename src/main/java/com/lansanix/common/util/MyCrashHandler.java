/*
 * Uncaught-exception handler that turns the throwable's full stack trace into text and appends it
 * to Error.txt through MyLog.log.
 */
package com.lansanix.common.util;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

    //获取异常的堆栈信息
    private String getStackTraceInfo(final Throwable ex){
        // The trace is printed into a StringWriter, whose text survives closing pw; "" is returned
        // only if printing throws.
        PrintWriter pw = null;  
        StringWriter writer = new StringWriter();  
        try{
            pw = new PrintWriter(writer);  
            ex.printStackTrace(pw);  
 
        }catch (Exception e) {  
            return "";
        }finally{
        	if(pw!=null)
        		pw.close();
        }
        return writer.toString();  
    }
	
    /** 
     * 将出错信息写入日志文件 
     * @param msg 
     */  
    private void saveThrowableMessage(String msg){
    	if(TextUtils.isEmpty(msg)){
    		return;
    	}
    	MyLog.log("Error.txt",msg);  
    }
    
	@Override
	public void uncaughtException(Thread t, Throwable e) {
		// An empty trace is skipped, so nothing is written in that case.
		saveThrowableMessage(getStackTraceInfo(e));
	}
}
