/*
 * Static per-placement switches with built-in defaults, plus helpers that read keys from the
 * active Firebase Remote Config. initRemoteConfig resets the config. After a two-second delay it
 * applies fetch settings and local defaults, then fetches and activates, and reports through the
 * given listener. Nothing in this class copies fetched values into the static fields.
 */
package com.garrorel.callsanta.prankcall.CallApiAds;

import android.os.Handler;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.garrorel.callsanta.prankcall.R;

import java.util.ArrayList;
import java.util.Arrays;

public class RemoteConfig {
    public static boolean inter_splash = true;
    public static boolean open_splash = true;
    public static boolean banner_splash = true;
    public static boolean native_per = true;
    public static boolean native_language = true;
    public static boolean native_intro = true;
    public static boolean inter_intro = false;

    public static boolean banner_all = true;
    public static boolean native_home = true;
    public static boolean inter_function = true;
    public static boolean inter_video = true;
    public static boolean inter_call = true;
    public static boolean inter_end = true;
    public static boolean native_end = true;
    public static boolean collapse_message = true;
    public static boolean inter_back = true;
    public static boolean native_wb = true;

    public static boolean resume_wb = true;

    public static boolean show_ump = true;

    /**
     * Held as strings, the same form the split helpers below return.
     */
    public static ArrayList<String> rate_aoa_inter_splash = new ArrayList<>(Arrays.asList("30", "70"));
    public static long interval_interstitial_from_start = 0;
    public static long remote_interval_interstitial_from_start_old = 0;
    public static long interval_reload_native = 0;
    public static long remote_interval_between_interstitial = 0;
    public static long time_interval_old = 0;

    public static boolean getRemoteConfigBoolean(String key) {
        return FirebaseRemoteConfig.getInstance().getBoolean(key);
    }

    public static long getRemoteConfigLong(String key) {
        return FirebaseRemoteConfig.getInstance().getLong(key);
    }

    /**
     * Splits the stored string on underscores, so "a_b" gives [a, b] and a value with no
     * underscore gives a single-element list.
     */
    public static ArrayList<String> getRemoteConfigOpenSplash(String key) {
        return new ArrayList<>(Arrays.asList(FirebaseRemoteConfig.getInstance().getString(key).split("_")));
    }

    /**
     * Splits on commas, so "x,y" gives [x, y]. String.split drops trailing empty pieces, so "x,y,"
     * also gives [x, y].
     */
    public static ArrayList<String> getRemoteConfigString(String key) {
        return new ArrayList<>(Arrays.asList(FirebaseRemoteConfig.getInstance().getString(key).split(",")));
    }

    public static void initRemoteConfig(OnCompleteListener<Boolean> onCompleteListener) {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Clears activated and fetched values and settings before they are set again.
        mFirebaseRemoteConfig.reset();
        // With a 3600-second minimum interval, a fetch within an hour of the last one reuses the
        // cached values.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(() -> {
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            // Settings and defaults are started before the fetch. The listener receives true when
            // newly fetched values were activated.
            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(onCompleteListener);
        }, 2000);
    }
}
