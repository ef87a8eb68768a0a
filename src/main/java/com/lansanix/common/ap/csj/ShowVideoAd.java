/*
 * Loads a rewarded video ad and exposes its progress as flags that a caller polls. loadStar stores
 * the callback, the activity and the reward data, creates a loader and calls loadAd, which resets
 * the flags first. SDK callbacks then set loadError, isloadok, isVideoShow, videShowTime and
 * videoClose. The caller checks checkLoad or isLoadError, calls show once loaded, and polls
 * checkVideoShowEnd until playback is over; a verified reward calls adOk.
 */
package com.lansanix.common.ap.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lansanix.common.ap.inter.AdVideoInter;
import com.lansanix.common.util.MyLog;

/**
 * 视频展示
 */
public class ShowVideoAd {

    private AdVideoInter mAdVideoBack;//播放完成
    private Activity mContext;
    private String adcode = "";
    private String classname = "";
    private String codename = "";
    private int codejl = 0;

    private boolean isVideoShow = false;//视频是否播放了
    private long videShowTime = 0;//视频开始播放时间
    private boolean videoClose = false;//是否关闭


    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    private boolean loadError = false;//加载是失败错误
    private boolean isloadok = false;//加载是否完成

    /**
     * Clears every state flag before a new load so results from a previous ad do not leak into
     * checks on this one.
     */
    private void videoInit() {
        videShowTime = 0;
        isVideoShow = false;
        videoClose = false;
        loadError = false;
        isloadok = false;
    }

    /**
     * 创建广告类
     *
     * @param mContext
     * @param mAdVideoBack
     */
    public void loadStar(Activity mContext, AdVideoInter mAdVideoBack, String codeid, String codename, int codejl, int isfull) {
        try {
            if (codeid == null || codeid.equals("")) {
                return;
            }
            TTAdManager mTTAdManager = TTAdManagerHolder.one().get();
            if (mTTAdManager == null) {
                return;
            }
            this.mAdVideoBack = mAdVideoBack;
            this.mContext = mContext;
            this.classname = mContext.getClass().getName();
            this.adcode = codeid;
            this.codename = codename;
            this.codejl = codejl;

            // The loader uses the application context, while mContext keeps the activity that
            // showRewardVideoAd needs.
            mTTAdNative = mTTAdManager.createAdNative(this.mContext.getApplicationContext());
            // isfull 0 loads with orientation 1 and any other value with 2; for example isfull 3
            // gives 2.
            if (isfull == 0) {
                loadAd(1);
            } else {
                loadAd(2);
            }
        } catch (Exception e) {
            MyLog.d("Test>>Video Error:" + e.getMessage());
        }
    }

    /**
     * 检查视频播放完成
     *
     * @return
     */
    public boolean checkVideoShowEnd() {
        // Before onAdShow has fired, this reports the video as ended, so a caller polling it is
        // never blocked by an ad that never started.
        if (!isVideoShow) {//视频没播放
            return true;
        }
        if (videoClose) {//视频被关闭或手动关闭了
            return true;
        }
        long tm = System.currentTimeMillis();
        // 180000 ms is three minutes after onAdShow; shown at t=1000 and polled at t=181001 gives
        // 180001 > 180000, so playback counts as ended even without a close event.
        if (tm - videShowTime > 180000) {//3分钟强制结束视频
            return true;
        }
        return false;
    }

    /**
     * 验证是不是准备出错
     *
     * @return
     */
    public boolean isLoadError() {
        return loadError;
    }

    /**
     * 检查是否加载完成
     *
     * @return
     */
    public boolean checkLoad() {
        return isloadok;
    }

    /**
     * 播放视频
     */
    public void show() {
        // close() on the callback runs before the load checks, so it happens even when show then
        // returns without playing anything.
        if (this.mAdVideoBack != null) {
            mAdVideoBack.close();
        }
        if (!isloadok) {
            return;
        }
        if (mttRewardVideoAd == null) {
            return;
        }
        // The ad and the loaded flag are cleared after showing, so a second show call does nothing
        // until another load completes.
        mttRewardVideoAd.showRewardVideoAd(mContext, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
        mttRewardVideoAd = null;
        isloadok = false;
    }


    private void loadAd(int isfull) {
        videoInit();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adcode)
                .setRewardName(codename)
                .setRewardAmount(codejl)
                .setOrientation(isfull)
                .build();
        // While the request is pending, both loadError and isloadok stay false; only onError sets
        // the first and only onRewardVideoAdLoad sets the second.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                MyLog.d("Test>>Video Error: " + code + ", " + message);
                loadError = true;
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mttRewardVideoAd = ad;
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        isVideoShow = true;
                        videShowTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onAdClose() {
                        videoClose = true;
                    }

                    @Override
                    public void onRewardVerify(boolean verify, int amount, String name) {
                        // adOk fires only when the SDK reports the reward as verified; the amount
                        // and the name are ignored.
                        if (verify && mAdVideoBack != null) {
                            mAdVideoBack.adOk();
                        }
                    }
                });
                // The flag is set after the listener is attached, so show never plays an ad that
                // lacks its listener.
                isloadok = true;
            }
        });
    }


    /**
     * Among the flags only isloadok is reset; isVideoShow, videoClose and loadError keep their
     * last values.
     */
    public void destroyed() {
        mttRewardVideoAd = null;
        mTTAdNative = null;
        mAdVideoBack = null;
        mContext = null;
        isloadok = false;
    }
}
