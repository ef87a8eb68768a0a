/*
 * Looks up app resources by name at runtime. One method inflates a drawable from an XML file in
 * assets; the rest resolve resource IDs of one type in the app's own package.
 */
package com.lansanix.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class MyDrawable {

	public static Drawable getMyLoadDrable(Context context, String uri) {
		// The asset stream is closed by try-with-resources; any failure to open, parse or inflate
		// returns null.
		try (InputStream stream = context.getAssets().open(uri)) {
			XmlPullParser xml = Xml.newPullParser();
			xml.setInput(stream, "utf-8");
			return Drawable.createFromXml(context.getResources(), xml);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * getIdentifier returns 0 when no resource of that name and type exists; the sibling methods
	 * differ only in type.
	 */
	public static int getResourceId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable",
				context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout",
				context.getPackageName());
	}

	public static int getStyleId(Context context, String name) {
		return context.getResources().getIdentifier(name, "style",
				context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id",
				context.getPackageName());
	}

	public static int getMipmapId(Context context, String name) {
		return context.getResources().getIdentifier(name, "mipmap",
				context.getPackageName());
	}
}
