package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the ad SDK's entry point (the SDK itself is not served here): init succeeds, through
 * its callback, when the config names an app id, and fails otherwise.
 */
public class TTAdSdk {
    private static TTAdManager adManager;

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        if (config == null || config.getAppId() == null || config.getAppId().equals("")) {
            adManager = null;
            callback.fail(4000, "app id missing");
            return;
        }
        adManager = new TTAdManager();
        callback.success();
    }

    public static boolean isInitSuccess() {
        return adManager != null;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
