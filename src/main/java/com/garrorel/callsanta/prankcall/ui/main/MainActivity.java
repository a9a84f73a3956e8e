/*
 * Runs the home screen. Three buttons open the video-call list, message and settings screens
 * through one result launcher, and a native ad shown in the nativeHome container reloads on a
 * countdown. loadAds, startTimer and reloadAds hand control to each other through the isReloadAds
 * flag, so only one ad load runs at a time. Before the first two screens open, an interstitial may
 * be shown, gated by remote-config time intervals. Lifecycle callbacks pause and resume the
 * countdown, and after a restart they may open the welcome-back screen.
 */
package com.garrorel.callsanta.prankcall.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ads.sapp.admob.Admob;
import com.ads.sapp.ads.CommonAd;
import com.ads.sapp.ads.CommonAdCallback;
import com.ads.sapp.ads.wrapper.ApInterstitialAd;
import com.ads.sapp.funtion.AdCallback;
import com.ads.sapp.util.CheckAds;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.garrorel.callsanta.prankcall.R;
import com.garrorel.callsanta.prankcall.CallApiAds.CommonAdsApi;
import com.garrorel.callsanta.prankcall.CallApiAds.RemoteConfig;
import com.garrorel.callsanta.prankcall.base.BaseActivitty;
import com.garrorel.callsanta.prankcall.databinding.ActivityMainBinding;
import com.garrorel.callsanta.prankcall.databinding.DialogQuitBinding;
import com.garrorel.callsanta.prankcall.ui.list.ListVideoCallActivity;
import com.garrorel.callsanta.prankcall.ui.message.MessageActivity;
import com.garrorel.callsanta.prankcall.ui.open.setting.SettingActivity;
import com.garrorel.callsanta.prankcall.ui.open.welcome.WelcomeBackActivity;
import com.garrorel.callsanta.prankcall.utils.FirebaseHelper;
import com.garrorel.callsanta.prankcall.utils.IsNetWork;
import com.garrorel.callsanta.prankcall.utils.SystemUtil;

public class MainActivity extends BaseActivitty<ActivityMainBinding> {
    private CountDownTimer countDownTimer;
    /**
     * Time left on the native-ad reload countdown, updated each tick so onResume can continue from
     * it; the full value is interval_reload_native seconds times 1000, e.g. 20 gives 20000 ms.
     */
    private long timeLeftInMillis ;

    /**
     * True when a native load may start; it is cleared before a load begins and set again when
     * that load succeeds, fails or is skipped, so timer expiry and screen returns cannot start
     * overlapping loads.
     */
    private boolean isReloadAds = true;
    /**
     * Cleared by a button tap and set again only in the resultLauncher callback, so repeated taps
     * are ignored while a screen launch is pending; every launch path must end in
     * resultLauncher.launch or the buttons stay disabled.
     */
    private boolean isStartActivity = true;
    /**
     * Set only when onPause actually cancelled a running timer, so onResume restarts the countdown
     * in that case alone.
     */
    private boolean isPaused = false;
    /**
     * Stays false until the first onResume, which keeps the resume logic from restarting the timer
     * right after creation.
     */
    private boolean isResume = false;
    /**
     * All child screens return here. Only an OK result resets the countdown and triggers a reload,
     * and only if no load is in progress. Any result clears isRestarted, because results arrive
     * before onResume, so returning from a child screen does not open the welcome-back screen. Any
     * result also re-enables the buttons.
     */
    public ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if(result.getResultCode() == Activity.RESULT_OK){
                    resetTimer();
                    if(isReloadAds){
                        isReloadAds = false;
                        reloadAds();
                    }
                }
                 isRestarted = false;
                isStartActivity = true;
            });
    boolean isRestarted = false;

    /**
     * Interstitial cached by loadInterAll; null means none is ready. It is nulled after use so
     * that the next loadInterAll fetches a fresh one.
     */
    ApInterstitialAd interstitialAd;


    @Override
    public void bindView() {
        // Each button ignores taps while a launch is pending, then stops the reload countdown
        // before leaving the screen.
        binding.ivVideoCall.setOnClickListener(v ->{
            if(isStartActivity) {
                FirebaseHelper.logEvent(this, "home_video_call_click");
                isStartActivity = false;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                startActitvityWithAds(new Intent(MainActivity.this, ListVideoCallActivity.class));
            }
        });

        binding.ivMessage.setOnClickListener(v ->{
            if(isStartActivity) {
                FirebaseHelper.logEvent(this, "home_message_click");
                isStartActivity = false;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                startActitvityWithAds(new Intent(MainActivity.this, MessageActivity.class));

            }
        });

        binding.ivSetting.setOnClickListener(v ->{
            if(isStartActivity) {
                isStartActivity = false;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                // Settings bypasses startActitvityWithAds, so no interstitial is considered for
                // it.
                resultLauncher.launch(new Intent(MainActivity.this, SettingActivity.class));
            }
        });
    }

    @Override
    public void initView() {
        FirebaseHelper.logEvent(this, "home_view");
        // isReloadAds starts true, so the first call loads the ad with a full-length countdown
        // value.
        if(isReloadAds){
            isReloadAds = false;
            timeLeftInMillis = RemoteConfig.interval_reload_native * 1000L;
            loadAds();
        }
        // Preloads the interstitial so it can be ready when a button is tapped.
        loadInterAll();
    }

    /**
     * Checks the network, the ad unit id, the remote flag and CheckAds off the UI thread. When any
     * check fails, the load fails or an exception occurs, it empties the container and re-enables
     * reloading. Views are only touched through runOnUiThread.
     */
    public void loadAds() {
        new Thread(() -> {
            try {
                if (IsNetWork.haveNetworkConnection(this) && !CommonAdsApi.native_home.isEmpty() && RemoteConfig.native_home && CheckAds.getInstance().isShowAds(this)) {
                    Admob.getInstance().loadNativeAd(this, CommonAdsApi.native_home, new AdCallback() {
                        @Override
                        public void onAdFailedToLoad(@Nullable LoadAdError loadAdError) {
                            runOnUiThread(() -> {
                                binding.nativeHome.removeAllViews();
                                isReloadAds = true;
                            });
                        }

                        @Override
                        public void onUnifiedNativeAdLoaded(@NonNull NativeAd unifiedNativeAd) {
                            runOnUiThread(() -> {
                                    // Removes the previous ad, or the placeholder frame from
                                    // reloadAds, before adding the new view.
                                    if (binding.nativeHome.getChildCount() > 0) {
                                        binding.nativeHome.removeAllViews();
                                    }

                                    // Set up new ad view
                                    NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_native_show_home, null);
                                    binding.nativeHome.addView(nativeAdView);
                                    Admob.getInstance().populateUnifiedNativeAdView(unifiedNativeAd, nativeAdView);
                                    CheckAds.checkAds(nativeAdView, "OT");

                                    // Reset flags and start timer
                                    isReloadAds = true;
                                    startTimer(RemoteConfig.interval_reload_native * 1000L);
                            });
                        }
                    });
                } else {
                    runOnUiThread(() -> {
                        binding.nativeHome.removeAllViews();
                        isReloadAds = true;
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    binding.nativeHome.removeAllViews();
                    isReloadAds = true;
                });
            }
        }).start();
    }

    private void loadInterAll(){
        new Thread(() -> {
                // Skips the load when an interstitial is already cached; the field is assigned on
                // the UI thread.
                if (IsNetWork.haveNetworkConnection(this) && interstitialAd == null) {
                    if(CommonAdsApi.inter_function!=null && !CommonAdsApi.inter_function.isEmpty() && RemoteConfig.inter_function) {
                        runOnUiThread(() -> interstitialAd =  CommonAd.getInstance().getInterstitialAds(this, CommonAdsApi.inter_function) );

                    }
                }
        }).start();
    }
    /**
     * Shows the cached interstitial only when there is a network, the ad id is non-empty, the
     * remote flag is on, and both time gaps have passed; all other branches launch the screen
     * directly. Example: with remote_interval_between_interstitial at 30 and the last ad closed 20
     * s ago, 20000 > 30000 is false, so no ad is shown.
     */
    private void startActitvityWithAds(Intent intent) {
        MainActivity.this.runOnUiThread(() -> {
            if (IsNetWork.haveNetworkConnection(this) && !CommonAdsApi.inter_function.isEmpty() && RemoteConfig.inter_function) {
                // interval_interstitial_from_start is used as a millisecond timestamp here, and
                // the required gap is in seconds.
                if (System.currentTimeMillis() - RemoteConfig.interval_interstitial_from_start > RemoteConfig.remote_interval_interstitial_from_start_old * 1000L) {
                    if (System.currentTimeMillis() - RemoteConfig.time_interval_old > RemoteConfig.remote_interval_between_interstitial * 1000L) {
                        try {
                            if (interstitialAd != null) {
                                // The screen is launched from onNextAction. onAdClosedByTime
                                // records the close time that the check above compares against,
                                // drops the used ad and preloads the next one.
                                CommonAd.getInstance().forceShowInterstitialByTime(MainActivity.this, interstitialAd, new CommonAdCallback() {
                                    @Override
                                    public void onAdClosedByTime() {
                                        super.onAdClosedByTime();
                                        RemoteConfig.time_interval_old = System.currentTimeMillis();
                                        interstitialAd = null;
                                        loadInterAll();

                                    }

                                    @Override
                                    public void onNextAction() {
                                        resultLauncher.launch(intent);

                                    }
                                }, true);

                            } else {
                                // With no ad ready, the screen opens at once and another preload
                                // is attempted for the next tap.
                                resultLauncher.launch(intent);
                                interstitialAd = null;
                                loadInterAll();
                            }

                        } catch (Exception e) {
                            // The screen still opens if showing fails, so the result callback can
                            // re-enable the buttons.
                            resultLauncher.launch(intent);
                        }
                    } else {
                        resultLauncher.launch(intent);
                    }
                } else {
                    resultLauncher.launch(intent);
                }
            } else {
                resultLauncher.launch(intent);
            }
        });
    }


    /**
     * Show the placeholder layout inside a bordered frame while loadAds fetches the replacement.
     */
    private void reloadAds(){
        binding.nativeHome.removeAllViews();
        FrameLayout frameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayout.setId(View.generateViewId());
        frameLayout.setLayoutParams(layoutParams);
        binding.nativeHome.addView(frameLayout);

        frameLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.border_radius));
        // The placeholder stays until a successful loadAds clears nativeHome and inserts the real
        // ad.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(this).inflate(R.layout.layout_native_load_per, null, false);
        frameLayout.addView(adView);
        loadAds();
    }
    /**
     * Only restores the full duration; it starts no countdown. The next countdown begins when a
     * load succeeds.
     */
    private void resetTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        timeLeftInMillis = RemoteConfig.interval_reload_native * 1000L;
    }

    private void showQuit(){
        Dialog  dialog = new Dialog(MainActivity.this);
        SystemUtil.setLocale(this);
        DialogQuitBinding binding = DialogQuitBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        if(window != null){
            window.setGravity(Gravity.CENTER);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // With both set, only the Stay and Quit buttons can close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        binding.tvStay.setOnClickListener(view->dialog.dismiss());
        binding.tvQuit.setOnClickListener(view->{
            dialog.dismiss();
            // finishAffinity finishes this activity and those below it in the task that share its
            // affinity.
            finishAffinity();
        });
        dialog.setOnDismissListener(dialog1 -> {
        });
        dialog.show();
    }
    /**
     * Any existing timer is dropped first so that only one countdown runs. A new one starts only
     * under the same conditions loadAds checks, and it ticks every 1000 ms.
     */
    private void startTimer(long timeLeft) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (IsNetWork.haveNetworkConnection(this) && !CommonAdsApi.native_home.isEmpty() && RemoteConfig.native_home && CheckAds.getInstance().isShowAds(this)) {
            countDownTimer = new CountDownTimer(timeLeft, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timeLeftInMillis = millisUntilFinished;
                    if(!IsNetWork.haveNetworkConnection(MainActivity.this)){
                        // Cancelling here skips onFinish, so no reload happens. The field stays
                        // non-null, so onPause will mark isPaused and onResume restarts from the
                        // stored remaining time.
                        cancel();
                    }
                }

                @Override
                public void onFinish() {
                    // If a load is already in progress, the finished countdown does nothing.
                    if (isReloadAds) {
                        isReloadAds = false;
                        reloadAds();
                    }
                }
            };

            countDownTimer.start();
        }
    }
    @Override
    public void onBack() {
        // Back opens the quit dialog instead of closing the screen.
        showQuit();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its onFinish cannot reload ads into a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // When a button started the pause, its handler has already cancelled the timer, so this
        // branch covers leaving by other means.
        if(isStartActivity) {
            Log.e("sdklfl0", "1");

            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
                isPaused = true;
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Set whenever the activity returns from the stopped state; onResume checks it.
        isRestarted = true;
    }

    ActivityResultLauncher welcomeBackLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Any other result leaves isRestarted true, so the next onResume launches the
                // welcome-back screen again while CheckAds allows it.
                if(result.getResultCode() == Activity.RESULT_OK){
                    isRestarted = false;
                }
            });
    @Override
    protected void onResume() {
        super.onResume();
        if (isRestarted) {
            if (CheckAds.getInstance().isShowAds(this)) {
                welcomeBackLauncher.launch(new Intent(this, WelcomeBackActivity.class));
            }
        }
        // Continues the countdown from the stored remaining time only after the first resume, with
        // no launch pending, and only when onPause cancelled a timer; e.g. paused with 12345 ms
        // left, it restarts at 12345.
        if (isResume && isStartActivity && isPaused) {
            Log.e("sdklfl0", "2");
            startTimer(timeLeftInMillis);
            isPaused = false;
        }
        if (!isResume) {
            isResume = true;
        }
    }

    @Override
    public ActivityMainBinding getBinding() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

}
