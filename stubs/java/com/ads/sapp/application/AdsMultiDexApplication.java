/* Stand-in for the ad library com.ads.sapp (not served by any registry): only what the app calls. */
package com.ads.sapp.application;

import android.app.Application;

import com.ads.sapp.config.CommonAdConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Application base of the ad library: a is the ad configuration, b the test-device ids.
 */
public class AdsMultiDexApplication extends Application {
    protected CommonAdConfig a;
    protected List<String> b;

    @Override
    public void onCreate() {
        super.onCreate();
        a = new CommonAdConfig();
        b = new ArrayList<>();
    }
}
