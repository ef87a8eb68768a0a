/*
 * Loads one banner express ad from the com.bytedance openadsdk SDK into a container and reports
 * its state through InterBlans. loadAd stores its arguments, resets the flags, gets the manager
 * from TTAdManagerHolder and requests a banner of width by height. The first ad returned is
 * rendered, and once rendering succeeds reShowView moves its view into ad_con. Every failure path
 * (no manager, an SDK error, an empty list or an exception) goes through end(), and destroyed()
 * does too. reload reuses the arguments stored by the last loadAd.
 */
package com.lansanix.common.ap.csj;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lansanix.common.ap.inter.InterBlans;
import com.lansanix.common.util.MyLog;

import java.util.List;

/**
 * 横幅广告: a banner of the given width and height in ad_con.
 */
public class BlsBean implements InterBlans {
    private Activity activity;
    private ViewGroup ad_con;
    private String ad_id = "";
    /**
     * width and height are kept only so reload can request the same size again.
     */
    private int width;
    private int height;

    /**
     * Null before the first successful load and again after destroyed(); reShowView does nothing
     * while it is null.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Becomes true only when the SDK reports the banner shown, and is cleared at the start of each
     * loadAd.
     */
    private boolean isShow = false;
    /**
     * isEnd stays true from the first end() until the next loadAd clears it, so after destroyed()
     * isEnds() reports true.
     */
    private boolean isEnd = false;
    private long endTime = 0;

    @Override
    public void loadAd(Activity activity, ViewGroup ad_con, String ad_id, int pagetotal, int maxd) {
        this.activity = activity;
        this.ad_con = ad_con;
        this.ad_id = ad_id;
        this.width = pagetotal;
        this.height = maxd;
        // Clearing both flags here lets a reload start from a fresh state even though destroyed()
        // has just set isEnd.
        isShow = false;
        isEnd = false;
        try {
            TTAdManager mTTAdManager = TTAdManagerHolder.one().get();
            // A null manager means the SDK is not ready, so the load counts as ended at once and
            // no request is made.
            if (mTTAdManager == null) {
                end();
                return;
            }
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(ad_id)
                    .setExpressViewAcceptedSize(width, height)
                    .setSupportDeepLink(true)
                    .build();
            // The listener callbacks arrive later, after loadAd has already returned.
            mTTAdManager.createAdNative(activity).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    MyLog.d("Bls Error:" + code + "," + message);
                    end();
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (ads == null || ads.isEmpty()) {
                        end();
                        return;
                    }
                    // Only the first ad of the list is used and the rest are ignored.
                    mTTAd = ads.get(0);
                    mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdShow(View view, int type) {
                            isShow = true;
                        }

                        @Override
                        public void onRenderSuccess(View view, float w, float h) {
                            // The view is attached only after a successful render, so ad_con never
                            // holds an unrendered banner.
                            reShowView();
                        }
                    });
                    // render() is what leads to onRenderSuccess, which in turn calls reShowView.
                    mTTAd.render();
                }
            });
        } catch (Exception e) {
            MyLog.d("Bls Error:" + e.getMessage());
            end();
        }
    }

    /**
     * Records when the banner stopped, for example at 1700000 ms since the epoch, so a caller can
     * use getEndTime to measure how long ago it ended.
     */
    private void end() {
        isEnd = true;
        endTime = System.currentTimeMillis();
    }

    @Override
    public void reShowView() {
        // Skips silently when there is no ad, no rendered view or no container, so it is harmless
        // to call before a load has finished.
        if (mTTAd == null || mTTAd.getExpressAdView() == null || ad_con == null) {
            return;
        }
        View view = mTTAd.getExpressAdView();
        // An Android View can have only one parent, and addView throws if the view is still
        // attached elsewhere, so it is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Clears any earlier banner so the container holds just this one view.
        ad_con.removeAllViews();
        ad_con.addView(view);
    }

    @Override
    public void reload() {
        // Destroying first releases the old ad and empties the container before the new request
        // starts.
        destroyed();
        loadAd(activity, ad_con, ad_id, width, height);
    }

    @Override
    public void destroyed() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        mTTAd = null;
        if (ad_con != null) {
            ad_con.removeAllViews();
        }
        end();
    }

    @Override
    public boolean isEnds() {
        return isEnd;
    }

    @Override
    public boolean isShowAd() {
        return isShow;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }
}
