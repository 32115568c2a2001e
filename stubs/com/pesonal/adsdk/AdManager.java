/*
 * Stand-in for the ad SDK, an outside ad service that is not rebuilt here. It loads and shows no
 * ads: an interstitial closes at once, so every screen change goes on; native, banner and resume
 * ads fail to load.
 */
package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public interface InterstitialAdListener {
        void onAdClosed();
    }

    public interface NativeAdListener {
        void onAdLoaded();

        void onAdFailed();
    }

    public interface ResumeAdListener {
        void onAdShown();

        void onAdFailed();
    }

    public static AdManager getInstance(Context context) {
        return INSTANCE;
    }

    public void showInterstitialAd(Activity activity, InterstitialAdListener listener) {
        listener.onAdClosed();
    }

    public void showNativeAd(Activity activity, ViewGroup container, NativeAdListener listener) {
        listener.onAdFailed();
    }

    public void showNativeBannerAd(Activity activity, ViewGroup container, NativeAdListener listener) {
        listener.onAdFailed();
    }

    public void showResumeAd(Activity activity, ResumeAdListener listener) {
        listener.onAdFailed();
    }
}
