/* Stand-in for the ad library com.ads.sapp (not served by any registry): only what the app calls. */
package com.ads.sapp.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ads.sapp.funtion.AdCallback;
import com.ads.sapp.funtion.BannerCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

/**
 * Banner and native ads. No ad network is reachable here: banners stay empty and every native load
 * fails, reported on the main thread as the real library does.
 */
public class Admob {
    private static Admob instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Admob getInstance() {
        if (instance == null) {
            instance = new Admob();
        }
        return instance;
    }

    public void setNumToShowAds(int numToShowAds) {
    }

    public void setOpenActivityAfterShowInterAds(boolean openActivityAfterShowInterAds) {
    }

    public void setDisableAdResumeWhenClickAds(boolean disableAdResumeWhenClickAds) {
    }

    /**
     * The banner fails at once; the callback still runs after the check delay.
     */
    public void loadBannerSplash(Activity activity, List<String> adIds, List<String> driveIds, BannerCallback callback, int delay) {
        mainHandler.postDelayed(callback::onCheckComplete, delay);
    }

    public void loadBannerFloor(Activity activity, List<String> adIds) {
    }

    public void loadNativeAd(Context context, List<String> adIds, AdCallback callback) {
        mainHandler.post(() -> callback.onAdFailedToLoad(new LoadAdError(3, "No fill")));
    }

    public void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setNativeAd(nativeAd);
    }
}
