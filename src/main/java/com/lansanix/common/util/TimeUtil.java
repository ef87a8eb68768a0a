/*
 * Converts between date strings, Calendar fields and epoch milliseconds with SimpleDateFormat
 * patterns, either given by the caller or fixed to yyyy-MM-dd or yyyy-MM-dd HH:mm:ss. Each method
 * builds its own formatter, so none is shared between calls, and most failures fall back to a
 * default instead of throwing.
 */
package com.lansanix.common.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
	/**
	 * Returns {year, zero-based month, day}; e.g. 2020-06-07 with yyyy-MM-dd gives {2020, 5, 7}.
	 * An empty day is replaced by getNow(), and any parse failure gives today's fields.
	 */
	public static int[] getYearMonthDay(String day, String formatStr){
		int[] result = new int[3];
		Calendar ca;
		try{
			if(day == null || day.equals("")) day = getNow();
			SimpleDateFormat bartDateFormat = new SimpleDateFormat(formatStr);
			ca = Calendar.getInstance();
			ca.setTime(bartDateFormat.parse(day));
			result[0] = ca.get(Calendar.YEAR);
			result[1] = ca.get(Calendar.MONTH);
			result[2] = ca.get(Calendar.DATE);
		}catch(Exception ex){
			ca = Calendar.getInstance();
			result[0] = ca.get(Calendar.YEAR);
			result[1] = ca.get(Calendar.MONTH);
			result[2] = ca.get(Calendar.DATE);
		}
		return result;
	}
	
	/**
	 * m is zero-based as in Calendar, matching getYearMonthDay, and the current time of day is
	 * kept. On failure the text 错误 plus the exception message is returned instead of a date.
	 */
	public static String getDateStr(int y, int m, int d, String formatStr){
		try{
			Calendar ca = Calendar.getInstance();
			ca.set(y, m, d);
			SimpleDateFormat bartDateFormat = new SimpleDateFormat(formatStr, Locale.CHINA);
	        return bartDateFormat.format(ca.getTime());
		}catch(Exception e){
			return "错误" + e.getMessage();
		}
	}
	
	/**
	 * 判断两个日期的大小
	 * 
	 * @return 0 相等， 大于0前者大，小于0后者大
	 */
	public static int compareDate(String format1, String end, String current) {
		// Equal text returns 0 without parsing; if either string fails to parse the result is 1.
		if(TextUtils.equals(current, end)){
			return 0;
		}
		SimpleDateFormat bartDateFormat = new SimpleDateFormat(format1, Locale.CHINA);
		try {
			Date first = bartDateFormat.parse(end);
			Date second = bartDateFormat.parse(current);
			return first.compareTo(second);
		} catch (ParseException e) {
			return 1;
		}
	}

	public static void main(String[] args){
		long endMills = TimeUtil.stringToDateLong("2020-06-07",
				"yyyy-MM-dd");
		System.out.println(endMills - System.currentTimeMillis());
		System.out.println(System.currentTimeMillis());
		System.out.println(endMills);
	}
	
	/**
	 * 根据自定义格式获取时间点
	 */
	public static long stringToDateLong(String date, String format) {
		// A parse failure returns 0.
		SimpleDateFormat sdfOld = new SimpleDateFormat(format);
		try {
			return sdfOld.parse(date).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	public static String getNow(){
		Date d = new Date();  
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf.format(d);
		return time;
	}
	
	public static String getToday(){
		Date d = new Date();  
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String time = sdf.format(d);
		return time;
	}
	
	public static String getFormatDayStr(String formatStr){
		Date d = new Date();  
		SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
		String time = sdf.format(d);
		return time;
	}

	public static String getDateStr(int n, String formatStr){
	  SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
	  Calendar ca = Calendar.getInstance();//得到一个Calendar的实例                               
	  // n counts days from now and may be negative; Calendar rolls month and year, e.g. n = 1 on
	  // 31 January gives 1 February.
	  ca.add(Calendar.DATE, n); 
	  return sdf.format(ca.getTime());
	}
	
	public static String getDateStr(int n){
		return getDateStr(n, "yyyy-MM-dd");
	}
	
	public static String getDateBefore(int n){
	  // Subtracts n fixed 24-hour spans, not calendar days; 1000L makes the product long so a
	  // large n does not overflow int.
	  Date d = new Date(System.currentTimeMillis()-n*1000L*60*60*24);
	  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	  return sdf.format(d);
	}

	public static String convertTime(long time){
		return convertTime(time, "yyyy-MM-dd HH:mm:ss");
	}
	public static String convertTime(long time, String formatStr){
		Date d = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
		return sdf.format(d);
	}
}
