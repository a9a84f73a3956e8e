/* Stand-in for the ad library com.ads.sapp (not served by any registry): only what the app calls. */
package com.ads.sapp.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.ads.sapp.ads.wrapper.ApAdError;
import com.ads.sapp.ads.wrapper.ApInterstitialAd;
import com.ads.sapp.config.CommonAdConfig;

import java.util.List;

/**
 * Interstitial ads. No ad network is reachable here, so every load fails and every show falls
 * through to the app's next action.
 */
public class CommonAd {
    private static final String TAG = "CommonAd";
    private static CommonAd instance;

    public static CommonAd getInstance() {
        if (instance == null) {
            instance = new CommonAd();
        }
        return instance;
    }

    public void init(Application application, CommonAdConfig config, Boolean enableDebug) {
        Log.d(TAG, "init, test devices " + config.getListDeviceTest());
    }

    /**
     * Null: no interstitial could be loaded.
     */
    public ApInterstitialAd getInterstitialAds(Context context, List<String> adIds) {
        Log.d(TAG, "no interstitial for " + adIds);
        return null;
    }

    public void loadSplashInterstitialAdsCheck(Activity activity, List<String> adIds, long timeOut, long timeDelay, CommonAdCallback callback) {
        callback.onAdFailedToLoad(new ApAdError("no ad network"));
    }

    public void forceShowInterstitial(Context context, ApInterstitialAd ad, CommonAdCallback callback, boolean shouldReload) {
        showOrSkip(ad, callback);
    }

    public void forceShowInterstitialByTime(Activity activity, ApInterstitialAd ad, CommonAdCallback callback, boolean shouldReload) {
        showOrSkip(ad, callback);
    }

    private void showOrSkip(ApInterstitialAd ad, CommonAdCallback callback) {
        if (ad == null || !ad.isReady()) {
            callback.onAdFailedToShow(new ApAdError("ad not ready"));
        }
        callback.onNextAction();
    }
}
