/* Stand-in for the ad library com.ads.sapp (not served by any registry): only what the app calls. */
package com.ads.sapp.funtion;

/**
 * Told when the splash banner has finished loading or failing.
 */
public class BannerCallback {
    public void onCheckComplete() {
    }
}
