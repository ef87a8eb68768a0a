package com.umeng.analytics;

/**
 * Stand-in for the analytics SDK's MobclickAgent (the SDK itself is not served here): it only keeps
 * the page mode.
 */
public class MobclickAgent {
    private static PageMode pageMode;

    public enum PageMode {
        AUTO, MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
        // Only stored here, unlike the real SDK.
        pageMode = mode;
    }
}
