package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's TTAdConstant (the SDK itself is not served here).
 */
public class TTAdConstant {
    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
