/*
 * Application class that prepares the ad, Facebook and Adjust libraries when the process starts.
 * It then registers itself for activity lifecycle events. Through those events it keeps a count of
 * started activities, forwards resume and pause to Adjust, and sends a cold start through
 * SplashActivity when an activity was opened by a MAIN intent without the launcher category.
 */
package com.garrorel.callsanta.prankcall;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.ads.sapp.admob.Admob;
import com.ads.sapp.admob.AppOpenManager;
import com.ads.sapp.ads.CommonAd;
import com.ads.sapp.application.AdsMultiDexApplication;
import com.facebook.FacebookSdk;
import com.garrorel.callsanta.prankcall.ui.open.splash.SplashActivity;

public class MyApplication extends AdsMultiDexApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Count of started minus stopped activities, where 0 means no activity is visible. It is
     * static so getActivityReferences can be read without the Application instance.
     */
    private static int activityReferences = 0;
    /**
     * Stays true until the first activity is created without being redirected.
     */
    private boolean isStartApp = true;

    public static int getActivityReferences() {
        return activityReferences;
    }

    /**
     * Production environment with verbose logging. Sending in background lets events go out while
     * no activity is resumed.
     */
    private void setUpAdjust() {
        AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setLogLevel(LogLevel.VERBOSE);
        config.setDefaultTracker("YOUR_ADJUST_APP_TOKEN");

        config.setSendInBackground(true);
        Adjust.onCreate(config);
        Adjust.setEnabled(true);
    }

    public void initAds() {
        a.setMediationProvider(0);
        a.setVariant(Boolean.TRUE);
        a.setListDeviceTest(b);
        a.setMediationFloor(1);
        CommonAd.getInstance().init(this, a, Boolean.FALSE);
        Admob.getInstance().setOpenActivityAfterShowInterAds(true);
        Admob.getInstance().setDisableAdResumeWhenClickAds(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            builder.detectFileUriExposure();
            StrictMode.setVmPolicy(builder.build());
        }
        AppOpenManager.getInstance().disableAppResumeWithActivity(SplashActivity.class);
        Admob.getInstance().setNumToShowAds(0);
        FacebookSdk.sdkInitialize(getApplicationContext());
        setUpAdjust();
        // Registered last, so lifecycle callbacks run only after the libraries above are set up.
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Example: an intent with action MAIN but no LAUNCHER category opens a non-splash activity
     * first, so it is finished along with its affinity and SplashActivity starts. The early return
     * leaves isStartApp true. SplashActivity's own creation then fails the class-name test and
     * sets it false.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        // On a cold start through a non-launcher MAIN intent, route through the splash screen first
        if (isStartApp
                && !activity.getClass().getName().equals(SplashActivity.class.getName())
                && activity.getIntent() != null
                && !activity.getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && activity.getIntent().getAction() != null
                && activity.getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            Intent intent = new Intent(activity, SplashActivity.class);
            activity.startActivity(intent);
            activity.finishAffinity();
            return;
        }
        isStartApp = false;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Paired with the decrement in onActivityStopped. During a switch, the next activity
        // starts before the old one stops, so the count stays above 0.
        activityReferences++;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Adjust tracks sessions through these resume and pause calls, made for each activity.
        Adjust.onResume();
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Adjust.onPause();
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        activityReferences--;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }


}
