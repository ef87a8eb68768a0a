/*
 * Every load answers synchronously inside the call: an error when the slot has no code id, a ready
 * ad otherwise. The SDK instead fetches ads over the network and calls back later.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad SDK's ad loader (the SDK itself is not served here): each load answers through
 * the listener it is given, with a plain ad when the slot names a code id, with onError otherwise.
 */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);
    }

    private static boolean noCode(AdSlot slot) {
        return slot.getCodeId() == null || slot.getCodeId().equals("");
    }

    /**
     * The ad's view: a plain block with the word "AD".
     */
    static View adView(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextSize(20);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF6A1B9A);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (56 * context.getResources().getDisplayMetrics().density));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (noCode(slot)) {
            listener.onError(40004, "no code id");
            return;
        }
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        listener.onFullScreenVideoAdLoad(ad);
        listener.onFullScreenVideoCached();
        listener.onFullScreenVideoCached(ad);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (noCode(slot)) {
            listener.onError(40004, "no code id");
            return;
        }
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.getRewardName(), slot.getRewardAmount()));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (noCode(slot)) {
            listener.onError(40004, "no code id");
            return;
        }
        listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(adView(context),
                slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight())));
    }

    /**
     * The timeout is ignored here, while the SDK uses it to give up on a slow splash load.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        if (noCode(slot)) {
            listener.onError(40004, "no code id");
            return;
        }
        listener.onSplashAdLoad(new TTSplashAd(adView(context)));
    }
}
