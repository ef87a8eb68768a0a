/*
 * Loads the splash ad whose code DyStar's config holds under Const.KP_CODE and reports its
 * progress to an InterKpNext. Without an SDK manager, loadKp throws so the caller can move on
 * without an ad. Otherwise the load is asynchronous: an error reports goToMainActivity(2), showing
 * reports showAdIng, and a skip or the end of the ad's time reports goToMainActivity(1).
 */
package com.lansanix.common.ap.csj;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lansanix.common.ap.Const;
import com.lansanix.common.ap.DyStar;
import com.lansanix.common.ap.inter.InterKp;
import com.lansanix.common.ap.inter.InterKpNext;
import com.lansanix.common.util.MyLog;

/**
 * 开屏广告: the splash of the config's kp_code; goToMainActivity(1) when it ends, (2) when it fails.
 */
public class KpBean implements InterKp {

    @Override
    public void loadKp(Activity mContext, final ViewGroup ad_con, final InterKpNext cons) throws Exception {
        TTAdManager mTTAdManager = TTAdManagerHolder.one().get();
        if (mTTAdManager == null) {
            // Thrown instead of calling cons, so the caller's catch decides where to go next.
            throw new Exception("ad sdk not ready");
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(DyStar.get().gother(Const.KP_CODE))
                .build();
        // The trailing 3000 is the timeout argument of loadSplashAd, and the listener fires after
        // this method has returned.
        mTTAdManager.createAdNative(mContext).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                MyLog.d("Kp Error:" + code + "," + message);
                cons.goToMainActivity(2);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdShow(View view, int type) {
                        cons.showAdIng();
                    }

                    @Override
                    public void onAdSkip() {
                        cons.goToMainActivity(1);
                    }

                    @Override
                    public void onAdTimeOver() {
                        cons.goToMainActivity(1);
                    }
                });
                // Clearing first leaves the splash view as the container's only child.
                ad_con.removeAllViews();
                ad_con.addView(ad.getSplashView());
            }
        }, 3000);
    }
}
