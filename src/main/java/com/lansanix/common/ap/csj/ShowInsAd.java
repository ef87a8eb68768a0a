/*
 * Loads a full-screen video ad through the SDK manager from TTAdManagerHolder and shows it once it
 * is cached. star checks the code and the manager, stores the activity, code and requested size,
 * creates a loader and starts the load. The load callback attaches a listener that only logs show,
 * click, close, completion and skip events. The cached callback then plays the ad on the stored
 * activity, and destroyed releases any ad held in mTTAd.
 */
package com.lansanix.common.ap.csj;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lansanix.common.util.MyLog;

/**
 * 插屏广告
 */
public class ShowInsAd {

    private Activity mContext;

    /**
     * 广告ID
     */
    private String adcode = "";

    //要求宽
    private float myWidth = 0;
    //要求高
    private float myHeight = 0;

    private TTNativeExpressAd mTTAd;
    private TTAdNative mTTAdNative;
    private RequestManager mRequestManager;
    private String classname = "";

    /**
     * 展示广告
     *
     * @param mContext
     * @param adcode
     */
    public void star(Activity mContext, String adcode, int w, int h) {
        try {
            MyLog.d("InsCode:" + adcode);
            // A null or empty code ends the call before any field changes, so values from an
            // earlier call stay in place.
            if (adcode == null || adcode.equals("")) {
                return;
            }
            TTAdManager mTTAdManager = TTAdManagerHolder.one().get();
            // get() returns null until the SDK's init callback has reported success, and in that
            // case it also calls doInit, so a later star call may succeed; nothing here retries on
            // its own.
            if (mTTAdManager == null) {
                return;
            }
            this.mContext = mContext;
            this.adcode = adcode;
            this.myWidth = w;
            this.myHeight = h;
            // A Glide failure is swallowed on its own so that it cannot stop the ad load below.
            try {
                this.mRequestManager = Glide.with(mContext);
            } catch (Exception e) {
            }
            mTTAdNative = mTTAdManager.createAdNative(mContext);
            loadInteractionAd();
        } catch (Exception e) {
            MyLog.d("Test>>" + e.getMessage());
        }
    }

    public void destroyed() {
        try {
            if (mTTAd != null) {
                mTTAd.destroy();
            }
            mTTAd = null;
        } catch (Exception e) {
        }
    }

    private void loadInteractionAd() {
        // The accepted express view size comes straight from the w and h given to star, stored as
        // floats.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adcode)
                .setExpressViewAcceptedSize(myWidth, myHeight)
                .setSupportDeepLink(true)
                .setOrientation(2)
                .build();

        // A load error is only logged; the caller is not told and no retry follows.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                MyLog.d("Test>>加载错误: " + code + ", " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(
                    TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        MyLog.d("showAd");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        MyLog.d("onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        MyLog.d("onAdClose");
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        MyLog.d("onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        MyLog.d("onSkippedVideo");
                    }

                });
            }

            // Playback starts here, after the video is cached, not in onFullScreenVideoAdLoad, and
            // it uses the activity stored by star.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                MyLog.d(">>>onFullScreenVideoCached>>>>>>>");
                ad.showFullScreenVideoAd(mContext);
            }

            // The no-argument cached callback does nothing, so display depends on the one-argument
            // variant above.
            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }
}
