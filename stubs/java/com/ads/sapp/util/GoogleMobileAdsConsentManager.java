/* Stand-in for the ad library com.ads.sapp (not served by any registry): only what the app calls. */
package com.ads.sapp.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Consent for personalised ads. No consent form can be shown here: gathering answers that consent
 * was given, and stores it.
 */
public class GoogleMobileAdsConsentManager {
    private static final String PREFS = "ads_consent";
    private static GoogleMobileAdsConsentManager instance;
    private boolean consentGiven;

    public static GoogleMobileAdsConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleMobileAdsConsentManager();
        }
        return instance;
    }

    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(boolean error);
    }

    public void setSetTagForUnderAge(boolean tagForUnderAge) {
    }

    public void gatherConsent(Activity activity, OnConsentGatheringCompleteListener listener) {
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("consent", true).apply();
        consentGiven = true;
        new Handler(Looper.getMainLooper()).post(() -> listener.consentGatheringComplete(false));
    }

    public boolean canRequestAds() {
        return consentGiven;
    }

    public static boolean getConsentResult(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("consent", false);
    }
}
