/* Stand-in for the ad library com.ads.sapp (not served by any registry): only what the app calls. */
package com.ads.sapp.ads;

import com.ads.sapp.ads.wrapper.ApAdError;

/**
 * Callbacks of interstitial ads; the app overrides the ones it needs.
 */
public class CommonAdCallback {
    public void onAdClosed() {
    }

    public void onAdClosedByTime() {
    }

    public void onAdFailedToLoad(ApAdError adError) {
    }

    public void onAdFailedToShow(ApAdError adError) {
    }

    public void onNextAction() {
    }
}
