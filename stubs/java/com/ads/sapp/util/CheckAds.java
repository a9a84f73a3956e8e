/* Stand-in for the ad library com.ads.sapp (not served by any registry): only what the app calls. */
package com.ads.sapp.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides whether this device may be shown ads: any device that is not a listed test device.
 */
public class CheckAds {
    private static CheckAds instance;
    private List<String> testDevices = new ArrayList<>();

    public static CheckAds getInstance() {
        if (instance == null) {
            instance = new CheckAds();
        }
        return instance;
    }

    public void init(Activity activity, List<String> driveIds, boolean isSplash) {
        testDevices = driveIds;
    }

    public boolean isShowAds(Context context) {
        return !testDevices.contains(android.os.Build.SERIAL);
    }

    /**
     * Tags an ad view with the screen it stands on.
     */
    public static void checkAds(View adView, String screen) {
        adView.setTag(screen);
    }
}
