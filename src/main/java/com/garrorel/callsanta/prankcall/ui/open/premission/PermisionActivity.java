/*
 * Runs the screen that asks for the draw-over-other-apps permission and shows a native ad that
 * keeps refreshing. Tapping the switch opens the system overlay settings, and both that result and
 * every resume redraw the switch from Settings.canDrawOverlays. A native ad loads on a worker
 * thread, and each successful load starts a countdown whose finish shows a loading layout and
 * loads again; isReloadAds stops a second load from starting while one is running. The countdown
 * is cancelled on pause and restarted on resume with the time it had left. Continue counts the app
 * open and moves to MainActivity, closing the activities beneath this one.
 */
package com.garrorel.callsanta.prankcall.ui.open.premission;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ads.sapp.admob.Admob;
import com.ads.sapp.funtion.AdCallback;
import com.ads.sapp.util.CheckAds;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.garrorel.callsanta.prankcall.CallApiAds.CommonAdsApi;
import com.garrorel.callsanta.prankcall.CallApiAds.RemoteConfig;
import com.garrorel.callsanta.prankcall.R;
import com.garrorel.callsanta.prankcall.base.BaseActivitty;
import com.garrorel.callsanta.prankcall.databinding.ActivityPermissionBinding;
import com.garrorel.callsanta.prankcall.ui.main.MainActivity;
import com.garrorel.callsanta.prankcall.ui.open.welcome.WelcomeBackActivity;
import com.garrorel.callsanta.prankcall.utils.FirebaseHelper;
import com.garrorel.callsanta.prankcall.utils.IsNetWork;
import com.garrorel.callsanta.prankcall.utils.SharePrefUtils;

public class PermisionActivity extends BaseActivitty<ActivityPermissionBinding> {
    /**
     * Cleared once MainActivity is started, so Continue cannot launch it twice and onPause stops
     * handling the timer.
     */
    private boolean isStartActivity = true;
    /**
     * Load guard shared by initView, onFinish and the loadAds callbacks: false while a load is in
     * flight, set back to true by every load outcome.
     */
    private boolean isReloadAds = true;
    /**
     * False until the first onResume ends, so the initial resume never restarts the timer.
     */
    private boolean isResume = false;
    /**
     * Set by onRestart and read in onResume; both launcher results clear it, and because activity
     * results arrive before onResume, returning from the settings screen or from
     * WelcomeBackActivity does not open WelcomeBackActivity again.
     */
    boolean showWelcomeBack = false;
    /**
     * True only when onPause actually cancelled an existing timer, which tells onResume to restart
     * it.
     */
    private boolean isPaused = false;
    private CountDownTimer countDownTimer;
    /**
     * Remaining countdown, updated on each tick; for example, a 30000 ms timer paused after about
     * 12 ticks leaves about 18000 ms for the restart.
     */
    private long timeLeftInMillis;

    @SuppressLint("UseCompatLoadingForDrawables")
    private final ActivityResultLauncher<Intent> overlayLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        // The switch is redrawn only for RESULT_OK; below API 23 it is always
                        // shown on.
                        if (result.getResultCode() == RESULT_OK) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (Settings.canDrawOverlays(PermisionActivity.this)) {
                                    binding.ivStorage.setImageDrawable(ContextCompat.getDrawable(PermisionActivity.this, R.drawable.ic_sw_on));
                                } else {
                                    binding.ivStorage.setImageDrawable(ContextCompat.getDrawable(PermisionActivity.this, R.drawable.ic_sw_off));
                                }
                            } else {
                                binding.ivStorage.setImageDrawable(ContextCompat.getDrawable(PermisionActivity.this, R.drawable.ic_sw_on));
                            }

                        }
                        // Continue becomes visible whatever the result code, so declining the
                        // permission still lets the user proceed.
                        binding.tvContinue.setVisibility(View.VISIBLE);
                        showWelcomeBack = false;
                    });
    ActivityResultLauncher welcomeBackLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                showWelcomeBack = false;
            }
    );

    /**
     * Runs on every resume, so a permission changed outside this screen is reflected on the
     * switch.
     */
    private void checkSwOverlay() {
        if (checkOverlayPermission()) {
            binding.ivStorage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sw_on));
        } else {
            binding.ivStorage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sw_off));
        }

    }

    /**
     * Called when the countdown finishes; it replaces the current ad with a framed loading layout,
     * which loadAds later removes on success or hides along with the container on failure.
     */
    private void reloadAds() {
        binding.nativePer.removeAllViews();
        FrameLayout frameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayout.setId(View.generateViewId());
        frameLayout.setLayoutParams(params);
        binding.nativePer.addView(frameLayout);
        frameLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.border_radius));
        @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) LayoutInflater.from(PermisionActivity.this).inflate(R.layout.layout_native_load_per, null, false);
        frameLayout.addView(adView);
        loadAds();
    }

    private void startNextActivity() {
        FirebaseHelper.logEvent(PermisionActivity.this, "permission_continue_click");
        SharePrefUtils.increaseCountOpenApp(PermisionActivity.this);
        SharePrefUtils.increaseCountFirstHelp(PermisionActivity.this);
        Intent intent = new Intent(PermisionActivity.this, MainActivity.class);
        startActivity(intent);
        finishAffinity();
        isStartActivity = false;
    }

    /**
     * Any old timer is cancelled first so only one countdown runs; when ads cannot be shown, no
     * new timer is made and countDownTimer stays null.
     */
    private void startTimer(long timeLeft) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (!IsNetWork.haveNetworkConnection(this) || CommonAdsApi.native_per.isEmpty() || !RemoteConfig.native_per || !CheckAds.getInstance().isShowAds(PermisionActivity.this)) {
            return;
        }

        // Tạo mới CountDownTimer
        countDownTimer = new CountDownTimer(timeLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillis = millisUntilFinished;
                // Losing the network stops the countdown, and a cancelled CountDownTimer never
                // calls onFinish, so no reload follows.
                if (!IsNetWork.haveNetworkConnection(PermisionActivity.this)) {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Skipped while a load is already in progress.
                if (isReloadAds) {
                    isReloadAds = false;
                    reloadAds();
                }
            }
        };

        countDownTimer.start();
    }

    @Override
    public ActivityPermissionBinding getBinding() {
        return ActivityPermissionBinding.inflate(getLayoutInflater());
    }

    @Override
    public void bindView() {
        binding.tvContinue.setOnClickListener(v -> {
            // Blocks a second launch after the first tap.
            if (isStartActivity) {
                startNextActivity();
            }
        });

        binding.ivStorage.setOnClickListener(v -> {
            // When the permission is already granted, the tap does nothing.
            if (checkOverlayPermission()){

            } else {
                FirebaseHelper.logEvent(PermisionActivity.this, "permission_allow_click");
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                overlayLauncher.launch(intent);
            }
        });
    }

    public boolean checkOverlayPermission(){
        // Before API 23 the overlay permission is granted at install, so it counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(PermisionActivity.this)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }

    }

    @Override
    public void initView() {
        // On the first open, Continue waits for the permission: it appears after a 1 s delay if
        // the permission is already granted, and otherwise stays hidden until the settings screen
        // returns; later opens show it at once.
        if (SharePrefUtils.getCountOpenApp(this) == 0) {
            if (checkOverlayPermission()) {
                new Handler().postDelayed(() -> binding.tvContinue.setVisibility(View.VISIBLE), 1000);
            } else {
                binding.tvContinue.setVisibility(View.INVISIBLE);
            }
        } else {
            binding.tvContinue.setVisibility(View.VISIBLE);
        }

        FirebaseHelper.logEvent(PermisionActivity.this, "permission_open");
        // Clearing the flag before loading stops the countdown from starting a second load until
        // this one reports back.
        if (isReloadAds) {
            isReloadAds = false;
            // The remote interval is in seconds; 30 gives 30000 ms.
            timeLeftInMillis = RemoteConfig.interval_reload_native * 1000L;
            loadAds();
        }

    }


    public void loadAds() {
        // The eligibility checks run on a new thread; every outcome posts back with runOnUiThread
        // before it touches views or isReloadAds.
        new Thread(() -> {
            try {
                if (IsNetWork.haveNetworkConnection(PermisionActivity.this) && !CommonAdsApi.native_per.isEmpty() && RemoteConfig.native_per && CheckAds.getInstance().isShowAds(PermisionActivity.this)) {
                    Admob.getInstance().loadNativeAd(PermisionActivity.this, CommonAdsApi.native_per, new AdCallback() {
                        @Override
                        public void onAdFailedToLoad(@Nullable LoadAdError loadAdError) {
                            // A failed load hides the container but keeps its space, and it
                            // reopens reloading.
                            runOnUiThread(() -> {
                                binding.nativePer.setVisibility(View.INVISIBLE);
                                isReloadAds = true;
                            });
                        }

                        @Override
                        public void onUnifiedNativeAdLoaded(@NonNull NativeAd nativeAd) {
                            runOnUiThread(() -> {
                                // Removes the loading layout or the previous ad before adding the
                                // new one, so the container holds a single ad.
                                if (binding.nativePer.getChildCount() > 0) {
                                    binding.nativePer.removeAllViews();
                                }
                                @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) LayoutInflater.from(PermisionActivity.this).inflate(R.layout.layout_native_show_per, null);
                                binding.nativePer.addView(adView);
                                binding.nativePer.setVisibility(View.VISIBLE);
                                Admob.getInstance().populateUnifiedNativeAdView(nativeAd, adView);
                                CheckAds.checkAds(adView, "PE");
                                isReloadAds = true;

                                // Each successful load schedules the next reload after the full
                                // interval.
                                startTimer(RemoteConfig.interval_reload_native * 1000L);
                            });
                        }
                    });
                } else {
                    runOnUiThread(() -> {
                        binding.nativePer.setVisibility(View.INVISIBLE);
                        isReloadAds = true;
                    });
                }
            } catch (Exception ex) {
                // An exception during the checks or the load request falls back to the same hidden
                // state as a failed load.
                ex.printStackTrace();
                runOnUiThread(() -> {
                    binding.nativePer.setVisibility(View.INVISIBLE);
                    isReloadAds = true;
                });
            }
        }).start();
    }

    @Override
    public void onBack() {
        // Back closes this activity together with the activities beneath it instead of returning
        // to them.
        finishAffinity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onFinish from reloading into the views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After Continue has started MainActivity the timer is left alone; otherwise a running
        // countdown is cancelled and marked for restart.
        if (isStartActivity) {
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
        // onRestart runs only when the activity comes back from being stopped, so a return to this
        // screen is marked for the welcome-back screen.
        showWelcomeBack = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (showWelcomeBack) {
            // WelcomeBackActivity opens only when the ad check allows ads.
            if (CheckAds.getInstance().isShowAds(PermisionActivity.this)){
                welcomeBackLauncher.launch(new Intent(PermisionActivity.this, WelcomeBackActivity.class));
            }
        }
        checkSwOverlay();
        // Restarts from the saved remaining time rather than the full interval; startTimer checks
        // the network and ad settings again itself.
        if (isResume && isStartActivity && isPaused) {
            Log.e("sdklfl0", "2");
            startTimer(timeLeftInMillis);
            isPaused = false;
        }

        // From here on, later resumes may restart a paused timer.
        if (!isResume) {
            isResume = true;
        }
    }
}
