/*
 * Produces lowercase hex MD5 digests of bytes or strings, and a signing string built from a
 * parameter map. getMapString orders the keys through getSet, joins the pairs as key=value with &
 * and appends BUDING_KEY.
 */
package com.lansanix.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

public class MD5Util {

	public static final String BUDING_KEY = "YOUR_SIGN_KEY";
	private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Each byte becomes two hex digits, high nibble first: 0x3A gives "3a" and -1 gives "ff".
	 * Masking avoids the sign extension of negative bytes.
	 */
	public static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[b[i] & 0x0f]);
		}
		return sb.toString();
	}

	public static String md5(byte[] bytes) {
		try {
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			try {
				mdInst.update(bytes);
			} catch (Exception e) {
			}
			return toHexString(mdInst.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Hashes the UTF-8 bytes, falling back to the default encoding if encoding throws.
	 */
	public static String md5(String str) {
		try {
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			try {
				mdInst.update(str.getBytes("utf-8"));
			} catch (Exception e) {
				mdInst.update(str.getBytes());
			}
			return toHexString(mdInst.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * The list is sorted ignoring case, but the TreeSet re-sorts by natural String order. The
	 * result is therefore case-sensitive, with uppercase keys ahead of lowercase ones.
	 */
	public static Set getSet(HashMap<String, String> map) {
		ArrayList<String> list = new ArrayList<String>(map.keySet());
		Collections.sort(list, new Comparator() {
			public int compare(Object o1, Object o2) {
				return (o1.toString().toLowerCase().compareTo(o2.toString()
						.toLowerCase()));
			}
		});
		return new TreeSet(list);
	}

	/**
	 * {b=2, a=1} gives "a=1&b=2" followed directly by BUDING_KEY; an empty map makes substring
	 * throw.
	 */
	public static String getMapString(HashMap<String, String> map) {
		String sMap = "";
		for (String key : (Set<String>) getSet(map)) {
			sMap = sMap + key + "=" + map.get(key) + "&";
		}
		sMap = sMap.substring(0, sMap.length() - 1);
		sMap = sMap + BUDING_KEY;
		return sMap;
	}

	public static void main(String[] args) {
	byte[] bs = FileUtil.readFile("D:/android_pro/distJar/supp.jar");
	System.out.println(md5(bs));
		System.out.println(md5("1,广东,"));
		System.out.println(md5("1,北京,"));
	}
}
