/* Stand-in for the ad library com.ads.sapp (not served by any registry): only what the app calls. */
package com.ads.sapp.ads.wrapper;

/**
 * A requested interstitial. In this stand-in none ever finishes loading.
 */
public class ApInterstitialAd {
    public boolean isReady() {
        return false;
    }
}
