package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's UMConfigure (the SDK itself is not served here): init only keeps
 * what it is given.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;
    private static String appKey;
    private static String channel;

    /**
     * Starts nothing here, unlike the real SDK.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }
}
