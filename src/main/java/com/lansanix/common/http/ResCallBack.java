/*
 * Callback through which HttpUtil.post hands over the decoded response bytes.
 */
package com.lansanix.common.http;

public interface ResCallBack {
	public abstract void resData(Object obj);
}
