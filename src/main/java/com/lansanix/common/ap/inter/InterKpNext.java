/*
 * Receives splash ad progress: one call while the ad is showing and a final call with an int value
 * to move on.
 */
package com.lansanix.common.ap.inter;

public interface InterKpNext {
    /**
     * 展示中
     */
    void showAdIng();

    /**
     * 结束回调
     */
    void goToMainActivity(int ss);
}
