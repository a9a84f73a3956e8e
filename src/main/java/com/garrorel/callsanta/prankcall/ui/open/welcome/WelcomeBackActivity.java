/*
 * Shows a welcome-back screen whose native ad refreshes on a countdown, and closes with RESULT_OK
 * when continue is tapped, after an app-open ad when conditions allow. initView starts the first
 * native load; a successful load shows the ad and starts a timer whose finish calls reloadAds,
 * which puts a loading layout in place and calls loadAds again, so loads and timers alternate. The
 * isReloadAds flag gates each reload, and timeLeftInMillis keeps the remaining countdown so
 * onPause can stop the timer and onResume can restart it. Once continue is tapped, pause and
 * resume leave the timer alone.
 */
package com.garrorel.callsanta.prankcall.ui.open.welcome;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ads.sapp.admob.Admob;
import com.ads.sapp.admob.AppOpenManager;
import com.ads.sapp.funtion.AdCallback;
import com.ads.sapp.util.CheckAds;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.garrorel.callsanta.prankcall.CallApiAds.CommonAdsApi;
import com.garrorel.callsanta.prankcall.CallApiAds.RemoteConfig;
import com.garrorel.callsanta.prankcall.CallApiAds.adjustapi.AdjustCommon;
import com.garrorel.callsanta.prankcall.R;
import com.garrorel.callsanta.prankcall.base.BaseActivitty;
import com.garrorel.callsanta.prankcall.databinding.ActivityWelcomeBackBinding;
import com.garrorel.callsanta.prankcall.utils.IsNetWork;

public class WelcomeBackActivity extends BaseActivitty<ActivityWelcomeBackBinding> {
    AdCallback appOpenAdCallback;
    private CountDownTimer countDownTimer;
    /**
     * Updated on each tick with the remaining milliseconds; initView seeds it with
     * interval_reload_native seconds times 1000, so 30 gives 30000.
     */
    private long timeLeftInMillis;
    /**
     * Set on the first tap so later taps cannot request the app-open ad again; it also stops
     * onPause and onResume from touching the timer.
     */
    private boolean isContinueClicked = false;
    /**
     * True while no native load is pending; cleared before each load starts and set back on every
     * outcome of loadAds.
     */
    private boolean isReloadAds = true;
    /**
     * Set only when onPause actually cancelled a live timer, so onResume restarts the countdown
     * only in that case.
     */
    private boolean isPaused = false;
    /**
     * Stays false until the first onResume, so the resume that follows creation restarts nothing.
     */
    private boolean isResume = false;

    // Shows a loading placeholder in the native container and requests a fresh native ad.
    private void reloadAds() {
        // Old ad views are removed so the container holds only the loading layout while the new
        // request runs.
        binding.nativeWelcome.removeAllViews();
        FrameLayout frameLayout = new FrameLayout(WelcomeBackActivity.this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayout.setId(View.generateViewId());
        frameLayout.setLayoutParams(layoutParams);
        binding.nativeWelcome.addView(frameLayout);

        frameLayout.setBackground(ContextCompat.getDrawable(WelcomeBackActivity.this, R.drawable.border_radius));
        LayoutInflater inflater = LayoutInflater.from(WelcomeBackActivity.this);
        NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.layout_native_load_per, null, false);
        frameLayout.addView(adView);

        loadAds();
    }

    @Override
    public ActivityWelcomeBackBinding getBinding() {
        return ActivityWelcomeBackBinding.inflate(getLayoutInflater());
    }

    @Override
    public void bindView() {
        // showLoading runs on every tap, but only the first tap reaches showAppOpenSplash.
        binding.tvContinue.setOnClickListener(view -> {
            showLoading();
            if (!isContinueClicked) {
                isContinueClicked = true;
                showAppOpenSplash();
            }
        });
    }

    private void onFinish() {
        setResult(RESULT_OK);
        finish();
    }

    private void showAppOpenSplash() {
        // The app-open ad is tried only with a network, a non-empty listResume and the resume_wb
        // flag; otherwise the screen closes at once with the same result onFinish gives.
        if (IsNetWork.haveNetworkConnection(WelcomeBackActivity.this) && !CommonAdsApi.listResume.isEmpty() && RemoteConfig.resume_wb) {
            appOpenAdCallback = new AdCallback() {
                @Override
                public void onNextAction() {
                    super.onNextAction();
                    // Calls the activity's private onFinish, which sets RESULT_OK and closes the
                    // screen once the ad flow moves on.
                    WelcomeBackActivity.this.onFinish();
                }
            };
            AppOpenManager.getInstance().loadOpenAppAdSplashFloorCheck(this, CommonAdsApi.listResume, true, appOpenAdCallback);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void initView() {
        // The flag is cleared before loading so a timer finish cannot start a second request until
        // loadAds sets it back.
        if (isReloadAds) {
            isReloadAds = false;
            timeLeftInMillis = RemoteConfig.interval_reload_native * 1000L;
            loadAds();
        }
        binding.tvContinue.setVisibility(View.INVISIBLE);
        // Continue stays hidden for 1000 ms, then appears.
        new Handler().postDelayed(() -> binding.tvContinue.setVisibility(View.VISIBLE), 1000);
    }

    @Override
    public void onBack() {

    }

    public void loadAds() {
        // Checks run on a background thread; every view change is posted back with runOnUiThread.
        new Thread(() -> {
            try {
                // All five conditions must hold: network, native_wb ids present, the remote
                // native_wb flag, CheckAds allowing ads, and a non-organic device; otherwise the
                // container is hidden and the flag restored.
                if (IsNetWork.haveNetworkConnection(WelcomeBackActivity.this) && CommonAdsApi.native_wb.size() != 0 && RemoteConfig.native_wb && CheckAds.getInstance().isShowAds(this) && !AdjustCommon.isDeviceOrganic(this)) {
                    Admob.getInstance().loadNativeAd(WelcomeBackActivity.this, CommonAdsApi.native_wb, new AdCallback() {
                        @Override
                        public void onUnifiedNativeAdLoaded(@NonNull NativeAd unifiedNativeAd) {
                            runOnUiThread(() -> {
                                LayoutInflater inflater = LayoutInflater.from(WelcomeBackActivity.this);
                                @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.layout_native_show_per, null);
                                binding.nativeWelcome.removeAllViews();
                                binding.nativeWelcome.addView(adView);
                                binding.nativeWelcome.setVisibility(View.VISIBLE);
                                Admob.getInstance().populateUnifiedNativeAdView(unifiedNativeAd, adView);
                                CheckAds.checkAds(adView, "OT");

                                // Marks the load done and schedules the next refresh for the full
                                // interval, for example 30 seconds gives 30000 ms before
                                // reloadAds.
                                isReloadAds = true;
                                startTimer(RemoteConfig.interval_reload_native * 1000L);
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@Nullable LoadAdError adError) {
                            runOnUiThread(() -> {
                                // INVISIBLE keeps the container's space; no timer starts here, so
                                // automatic refresh stops after a failure.
                                binding.nativeWelcome.setVisibility(View.INVISIBLE);
                                isReloadAds = true;
                            });
                        }
                    });
                } else {
                    runOnUiThread(() -> {
                        binding.nativeWelcome.setVisibility(View.INVISIBLE);
                        isReloadAds = true;
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    binding.nativeWelcome.setVisibility(View.INVISIBLE);
                    isReloadAds = true;
                });
            }
        }).start();
    }

    private void startTimer(long time) {
        // Any running countdown is cancelled first so only one timer exists.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The timer is created only under the same conditions loadAds checks; otherwise nothing
        // schedules a reload.
        if (IsNetWork.haveNetworkConnection(WelcomeBackActivity.this) && !CommonAdsApi.native_wb.isEmpty() && RemoteConfig.native_wb && CheckAds.getInstance().isShowAds(this) && !AdjustCommon.isDeviceOrganic(this)) {
            countDownTimer = new CountDownTimer(time, 1000) {
                public void onTick(long millisUntilFinished) {
                    timeLeftInMillis = millisUntilFinished;
                    // Losing the network cancels the countdown so onFinish never fires; the field
                    // still holds the timer, so a later pause records it and resume restarts it.
                    if (!IsNetWork.haveNetworkConnection(WelcomeBackActivity.this)) {
                        cancel();
                    }
                }

                public void onFinish() {
                    // Reloads only when no load is pending.
                    if (isReloadAds) {
                        isReloadAds = false;
                        reloadAds();
                    }
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps the timer's callbacks from reaching views after the activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Before continue is tapped, a running timer is dropped and the pause recorded;
        // timeLeftInMillis keeps the last tick's value.
        if (!isContinueClicked) {
            Log.e("sdklfl0","1");
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
                isPaused = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On resumes after the first, a paused countdown restarts from what was left, for example
        // 12000 ms left gives a new 12000 ms timer.
        if (isResume) {
            if (!isContinueClicked) {
                if (isPaused) {
                    Log.e("sdklfl0","2");
                    startTimer(timeLeftInMillis);
                    isPaused = false;
                }
            }
        }
        if (!isResume) {
            isResume = true;
        }
    }
}
