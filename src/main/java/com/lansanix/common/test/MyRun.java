/*
 * Runnable whose constructor only builds JSON mapping "u1" to an object holding one URL; run does
 * nothing.
 */
package com.lansanix.common.test;

import org.json.JSONObject;

public class MyRun implements Runnable {
	JSONObject jsonObject = new JSONObject();

	public MyRun() {
		try {
			JSONObject json = new JSONObject();
			json.put("url", "http://login.example:8080/api/tlogin");
			jsonObject.put("u1", json);
		} catch (Exception e) {
		}
	}
	
	@Override
	public void run() {
	}
}
