/* Stand-in for the ad library com.ads.sapp (not served by any registry): only what the app calls. */
package com.ads.sapp.admob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ads.sapp.funtion.AdCallback;

import java.util.List;

/**
 * App-open and resume ads. None can load here, so each flow goes straight to its next action.
 */
public class AppOpenManager {
    private static AppOpenManager instance;
    private AdCallback pendingCallback;

    public static AppOpenManager getInstance() {
        if (instance == null) {
            instance = new AppOpenManager();
        }
        return instance;
    }

    public void disableAppResumeWithActivity(Class<?> activityClass) {
    }

    public void loadOpenAppAdSplashFloorCheck(Activity activity, List<String> adIds, boolean isShowAdIfReady, AdCallback callback) {
        pendingCallback = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (pendingCallback == callback) {
                pendingCallback = null;
                callback.onNextAction();
            }
        });
    }

    /**
     * Runs the next action of a flow whose ad failed while the activity was away.
     */
    public void onCheckShowSplashWhenFail(Activity activity, AdCallback callback, int timeDelay) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (pendingCallback == callback) {
                pendingCallback = null;
                callback.onNextAction();
            }
        }, timeDelay);
    }

    public void removeFullScreenContentCallback() {
        pendingCallback = null;
    }
}
