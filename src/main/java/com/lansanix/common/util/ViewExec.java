/*
 * Calls a named method by reflection on a view found by id, inside a View or an Activity, and logs
 * any failure to act.txt instead of throwing. exit ends the process.
 */
package com.lansanix.common.util;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Method;

public class ViewExec {
	public static void exit(){
		System.out.println("Test>>exit");
		System.exit(0);
	}
	
	public static void execMethod(View v, int id, Class beanClass, String methodName, Class[] clsArray, Object... paraArray){
		try{
			View objV = v.findViewById(id);
			// getMethod finds only public methods whose parameter types match clsArray exactly; a
			// missing method or a null view is logged.
			Method method = beanClass.getMethod(methodName, clsArray);
			method.invoke(objV, paraArray);
		}catch(Exception e){
			MyLog.log("act.txt", "execMethod错误:" + e.getMessage());
		}
	}
	
	public static void execMethod(Activity act, int id, Class beanClass, String methodName, Class[] clsArray, Object... paraArray){
		try{
			View v = act.findViewById(id);
			Method method = beanClass.getMethod(methodName, clsArray);
			method.invoke(v, paraArray);
		}catch(Exception e){
			MyLog.log("act.txt", "execMethod错误:" + e.getMessage());
		}
	}
}
