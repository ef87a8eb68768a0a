package com.lansanix.common.util;

import android.content.Context;

public class AppUtil {
	/**
	 * The versionName of the app's manifest; "" when the package manager cannot tell.
	 */
	public static String getAppVersionName(Context context) {
		try {
			// versionName can be null when the manifest sets none; that null is returned as is.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
