/* Stand-in for the ad library com.ads.sapp (not served by any registry): only what the app calls. */
package com.ads.sapp.funtion;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Callbacks of app-open and native ad loads; the app overrides the ones it needs.
 */
public class AdCallback {
    public void onNextAction() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onUnifiedNativeAdLoaded(NativeAd nativeAd) {
    }
}
