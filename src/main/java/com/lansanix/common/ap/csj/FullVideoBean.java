/*
 * Loads a full-screen video ad, shows it as soon as the SDK reports it cached, and afterwards runs
 * the AsyncTask passed to setActivity. setActivity must come before loadAd, because it supplies
 * the activity, the task and the ad code. The task runs when the ad is closed, and it runs at once
 * when there is no SDK manager, when the SDK reports an error, or when an exception is thrown. An
 * AsyncTask can execute only once, so each load needs a fresh task set through setActivity.
 */
package com.lansanix.common.ap.csj;

import android.app.Activity;
import android.os.AsyncTask;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lansanix.common.ap.inter.InterFullVideo;
import com.lansanix.common.util.MyLog;

/**
 * 全屏视频广告: shows the video of the code given as paras[0], then runs the task; the task also
 * runs when no ad can be shown.
 */
public class FullVideoBean implements InterFullVideo {
    private Activity mActivity;
    private AsyncTask adcheck;
    /**
     * Stays "" until a code is given, and a later setActivity with no usable paras keeps the
     * previous code.
     */
    private String adcode = "";

    @Override
    public void setActivity(Activity mActivity, AsyncTask adcheck, Object... paras) {
        this.mActivity = mActivity;
        this.adcheck = adcheck;
        // Any non-null first argument is turned into the code through toString(); a null or empty
        // paras leaves adcode unchanged.
        if (paras != null && paras.length > 0 && paras[0] != null) {
            adcode = paras[0].toString();
        }
    }

    @Override
    public void loadAd() {
        try {
            TTAdManager mTTAdManager = TTAdManagerHolder.one().get();
            if (mTTAdManager == null) {
                runTask();
                return;
            }
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adcode)
                    .setSupportDeepLink(true)
                    .setOrientation(1)
                    .build();
            mTTAdManager.createAdNative(mActivity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    MyLog.d("FullVideo Error:" + code + "," + message);
                    runTask();
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    // Only the listener is attached here; showing waits for the cached callback
                    // further down.
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            MyLog.d("FullVideo show");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                        }

                        @Override
                        public void onAdClose() {
                            // Closing is the only interaction that moves on to the task, so
                            // skipping or completing the video alone runs nothing.
                            runTask();
                        }

                        @Override
                        public void onVideoComplete() {
                        }

                        @Override
                        public void onSkippedVideo() {
                        }
                    });
                }

                @Override
                public void onFullScreenVideoCached() {
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                    // The video is shown from this overload, which receives the ad; the overload
                    // without arguments does nothing.
                    ad.showFullScreenVideoAd(mActivity);
                }
            });
        } catch (Exception e) {
            MyLog.d("FullVideo Error:" + e.getMessage());
            runTask();
        }
    }

    private void runTask() {
        // With no task, finishing the ad simply does nothing.
        if (adcheck != null) {
            adcheck.execute();
        }
    }
}
