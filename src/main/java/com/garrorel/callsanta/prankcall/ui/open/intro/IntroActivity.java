/*
 * Runs a three-page onboarding pager that keeps the title, body text, dot indicators and
 * Next/Start buttons in step with the selected page, logging a view event for each page. Alongside
 * it, a native ad is loaded into the nativeIntro container off the main thread; once shown, a
 * countdown reloads it after the remotely configured interval, and isReloadAds is cleared when a
 * load starts and set again when that load resolves. An interstitial is preloaded and may be shown
 * when Start is tapped, before leaving for the permission screen on first open or the main screen
 * otherwise. Lifecycle callbacks pause and resume the countdown with the time it had left, and
 * coming back after a restart launches a welcome-back screen.
 */
package com.garrorel.callsanta.prankcall.ui.open.intro;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.ads.sapp.admob.Admob;
import com.ads.sapp.ads.CommonAd;
import com.ads.sapp.ads.CommonAdCallback;
import com.ads.sapp.ads.wrapper.ApInterstitialAd;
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
import com.garrorel.callsanta.prankcall.databinding.ActivityIntroBinding;
import com.garrorel.callsanta.prankcall.ui.main.MainActivity;
import com.garrorel.callsanta.prankcall.ui.open.intro.adapter.SlideAdapter;
import com.garrorel.callsanta.prankcall.ui.open.premission.PermisionActivity;
import com.garrorel.callsanta.prankcall.ui.open.welcome.WelcomeBackActivity;
import com.garrorel.callsanta.prankcall.utils.FirebaseHelper;
import com.garrorel.callsanta.prankcall.utils.IsNetWork;
import com.garrorel.callsanta.prankcall.utils.SharePrefUtils;

public class IntroActivity extends BaseActivitty<ActivityIntroBinding> {
    ViewPager viewPager;


    TextView titleView;
    TextView contentView;

    TextView nextButton;
    TextView startButton;
    String[] titles;
    String[] contents;
    /**
     * One dot per page, filled in initView in page order, so indexes 0 to 2 match the pager
     * positions.
     */
    ImageView[] circleIndicators = null;
    /**
     * Overwritten on every scroll callback with the pager's reported position.
     */
    int currentPosition = 0;
    /**
     * Stays true while the user is still in the intro; it is cleared on Start tap or navigation,
     * which blocks repeated taps and stops onPause from pausing the countdown once leaving.
     */
    private boolean isStartActivity = true;
    /**
     * Set only when onPause actually cancelled a running countdown, so onResume restarts one only
     * in that case.
     */
    private boolean isPaused = false;
    /**
     * False until the first onResume, so the initial resume never restarts the countdown.
     */
    private boolean isResume = false;
    /**
     * True when no native ad load is pending; onFinish reloads only while it is true.
     */
    private boolean isReloadAds = true;
    /**
     * Preloaded by loadInterIntro and dropped after the ad closes by time, so a later Start tap
     * goes straight on.
     */
    ApInterstitialAd interstitialAd;
    private CountDownTimer countDownTimer;
    /**
     * Remaining countdown time, refreshed every tick so a paused countdown resumes where it
     * stopped.
     */
    private long timeLeftInMillis;
    /**
     * Set by onRestart and cleared only when the welcome-back screen returns RESULT_OK.
     */
    boolean isReturningFromWelcome = false;

    /**
     * Expects index 0 to 2. For index 1, the second dot is filled, the other two are outlined,
     * Next is visible and Start is gone.
     */
    private void changeContentInit(int index) {
        titleView.setText(titles[index]);
        contentView.setText(contents[index]);

        for (int i = 0; i < 3; i++) {
            if (i == index) {
                circleIndicators[i].setImageResource(R.drawable.ic_intro_s);
            } else {
                circleIndicators[i].setImageResource(R.drawable.ic_intro_sn);
            }
        }

        if (index == 0 || index == 1) {
            nextButton.setVisibility(View.VISIBLE);
            binding.btnStart.setVisibility(View.GONE);
        } else if (index == 2) {
            nextButton.setVisibility(View.INVISIBLE);
            // On the last page Next is hidden at once and Start appears one second later, if the
            // user is still on that page.
            new Handler().postDelayed(() -> {
                if (viewPager.getCurrentItem() == 2) {
                    binding.btnStart.setVisibility(View.VISIBLE);
                }
            }, 1000);
        }
    }

    private void reloadAds() {
        binding.nativeIntro.removeAllViews();
        FrameLayout frameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.border_radius));
        frameLayout.setId(View.generateViewId());
        frameLayout.setLayoutParams(params);
        binding.nativeIntro.addView(frameLayout);

        // The frame holds the loading placeholder until loadAds replaces the container's content.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(this).inflate(R.layout.layout_native_load, null, false);
        // Add the adView to the ViewGroup:
        frameLayout.addView(adView);

        loadAds();
    }

    /**
     * Any running countdown is cancelled first, so only one timer ever drives reloads. With
     * interval_reload_native at 30, the timer runs 30000 ms, ticking about once a second, and then
     * reloads if no load is pending.
     */
    private void startTimer(long timeLeftInMillis) {
        // Hủy bỏ bất kỳ đồng hồ đếm ngược nào đang chạy nếu có
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // When the network or the native slot is unavailable, no timer is created, and the ad
        // stays as it is until the next successful load starts one.
        if (!IsNetWork.haveNetworkConnection(this) || CommonAdsApi.native_intro.isEmpty() || !RemoteConfig.native_intro ||
                !CheckAds.getInstance().isShowAds(this)) {
            return;
        }

        countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                IntroActivity.this.timeLeftInMillis = millisUntilFinished;
                // Losing the network cancels the countdown, so onFinish does not run and no reload
                // happens until startTimer is called again.
                if (!IsNetWork.haveNetworkConnection(IntroActivity.this)) {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (isReloadAds) {
                    isReloadAds = false;
                    reloadAds();
                }

            }
        };

        countDownTimer.start();
    }

    /**
     * A zero open count sends the user to the permission screen without increasing the count here;
     * any other count is increased before opening the main screen.
     */
    public void goToHome() {
        if (SharePrefUtils.getCountOpenApp(IntroActivity.this) == 0) {
            startActivity(new Intent(IntroActivity.this, PermisionActivity.class));
        } else {
            SharePrefUtils.increaseCountOpenApp(IntroActivity.this);
            startActivity(new Intent(IntroActivity.this, MainActivity.class));
        }
        // Clears the whole task so Back cannot return to the intro.
        finishAffinity();
        isStartActivity = false;
    }

    @Override
    public void initView() {


        binding.btnStart.setVisibility(View.INVISIBLE);

        FirebaseHelper.logEvent(this, "Intro1_view");
        // The first load is started before the views are looked up; loadAds only touches the
        // binding, not these fields.
        if (isReloadAds) {
            isReloadAds = false;
            // Seeds the countdown length; for example 20 seconds of config gives 20000 ms.
            timeLeftInMillis = RemoteConfig.interval_reload_native * 1000L;
            loadAds();
        }

        loadInterIntro();
        viewPager = findViewById(R.id.view_pager2);

        nextButton = findViewById(R.id.tvNext);
        startButton = findViewById(R.id.btnStart);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        circleIndicators = new ImageView[3];
        circleIndicators[0] = findViewById(R.id.cricle_1);
        circleIndicators[1] = findViewById(R.id.cricle_2);
        circleIndicators[2] = findViewById(R.id.cricle_3);


        titles = new String[3];
        titles[0] = getResources().getString(R.string.titleIntro1);
        titles[1] = getResources().getString(R.string.titleIntro2);
        titles[2] = getResources().getString(R.string.titleIntro3);

        contents = new String[3];
        contents[0] = getResources().getString(R.string.contentIntro1);
        contents[1] = getResources().getString(R.string.contentIntro2);
        contents[2] = getResources().getString(R.string.contentIntro3);

        SlideAdapter adapter = new SlideAdapter(this);
        viewPager.setAdapter(adapter);

        // The page listener owns all per-page UI updates, so Next, swipes and onStart all go
        // through changeContentInit.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
            }

            @Override
            public void onPageSelected(int position) {
                changeContentInit(position);
                if (position == 0) {
                    FirebaseHelper.logEvent(IntroActivity.this, "Intro1_view");
                } else if (position == 1) {
                    FirebaseHelper.logEvent(IntroActivity.this, "Intro2_view");
                } else {
                    FirebaseHelper.logEvent(IntroActivity.this, "Intro3_view");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        nextButton.setOnClickListener(view -> {
            if (viewPager.getCurrentItem() == 0) {
                FirebaseHelper.logEvent(this, "Intro1_next_click");
            } else if (viewPager.getCurrentItem() == 1) {
                FirebaseHelper.logEvent(this, "Intro2_next_click");
            }
            // Next is hidden on the last page, so this step only moves from page 0 to 1 or from
            // page 1 to 2.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        });


        startButton.setOnClickListener(v -> {
            FirebaseHelper.logEvent(this, "Intro3_next_click");
            // The flag is cleared inside the posted block, so a second tap before navigation
            // finishes does nothing.
            if (isStartActivity) {
                runOnUiThread(() -> {
                    isStartActivity = false;
                    // Organic installs, missing network, an empty or disabled slot, or ads turned
                    // off all skip the interstitial.
                    if (!IsNetWork.haveNetworkConnection(this) || CommonAdsApi.inter_intro.isEmpty() || !RemoteConfig.inter_intro ||
                            !CheckAds.getInstance().isShowAds(this) || AdjustCommon.isDeviceOrganic(this)) {
                        goToHome();
                        return;
                    }


                    try {
                        long currentTimeFromOpen = System.currentTimeMillis();

                        // Elapsed time since the stored start timestamp; if the app started 5000
                        // ms ago and the remote gap is 10 seconds, 5000 <= 10000 and the ad is
                        // skipped.
                        long interval = currentTimeFromOpen - RemoteConfig.interval_interstitial_from_start;

                        if (interval <= RemoteConfig.remote_interval_interstitial_from_start_old * 1000L) {
                            goToHome();
                            return;
                        }
                        // Enforces a minimum gap since the last interstitial closed by time; 8
                        // seconds ago with a 30-second gap means 8000 <= 30000, so it skips.
                        if (System.currentTimeMillis() - RemoteConfig.time_interval_old <= RemoteConfig.remote_interval_between_interstitial * 1000L) {
                            goToHome();
                            return;
                        }
                        if (interstitialAd != null) {
                            // Navigation happens in onNextAction; closing by time only records the
                            // moment for the gap check above and drops the spent ad.
                            CommonAd.getInstance().forceShowInterstitial(this, interstitialAd, new CommonAdCallback() {
                                @Override
                                public void onNextAction() {
                                    goToHome();
                                }

                                @Override
                                public void onAdClosedByTime() {
                                    super.onAdClosedByTime();
                                    RemoteConfig.time_interval_old = System.currentTimeMillis();
                                    interstitialAd = null;
                                }

                            }, true);
                        } else {
                            goToHome();
                        }
                    } catch (Exception e) {
                        goToHome();
                    }
                });
            }
        });
    }

    /**
     * Network and config checks run on a worker thread, and every view change is posted back with
     * runOnUiThread. Failure or a disabled slot hides the container and marks loading as finished;
     * success swaps in the inflated ad view, fills it, and starts a fresh reload countdown. The
     * catch path hides the container but leaves isReloadAds as it was.
     */
    public void loadAds() {

        new Thread(() -> {
            try {
                if (!IsNetWork.haveNetworkConnection(IntroActivity.this)) {
                    runOnUiThread(() -> {
                        binding.nativeIntro.setVisibility(View.GONE);
                        isReloadAds = true;
                    });
                } else {
                    if (CommonAdsApi.native_intro.isEmpty() || !RemoteConfig.native_intro ||
                            !CheckAds.getInstance().isShowAds(this)) {
                        runOnUiThread(() -> {
                            binding.nativeIntro.setVisibility(View.GONE);
                            isReloadAds = true;
                        });
                    } else {
                        Admob.getInstance().loadNativeAd(this, CommonAdsApi.native_intro, new AdCallback() {
                            @Override
                            public void onAdFailedToLoad(@Nullable LoadAdError loadAdError) {
                                runOnUiThread(() -> {
                                    binding.nativeIntro.setVisibility(View.GONE);
                                    isReloadAds = true;
                                });
                            }

                            @Override
                            public void onUnifiedNativeAdLoaded(@NonNull NativeAd unifiedNativeAd) {
                                runOnUiThread(() -> {

                                    NativeAdView adView = (NativeAdView) LayoutInflater.from(IntroActivity.this)
                                            .inflate(R.layout.layout_native_show_other, null);
                                    // Removes the placeholder frame added by reloadAds before the
                                    // real ad view goes in.
                                    binding.nativeIntro.removeAllViews();
                                    binding.nativeIntro.addView(adView);
                                    binding.nativeIntro.setVisibility(View.VISIBLE);
                                    Admob.getInstance().populateUnifiedNativeAdView(unifiedNativeAd, adView);
                                    CheckAds.checkAds(adView, "IN");
                                    isReloadAds = true;
                                    // Uses the full interval rather than any saved remainder,
                                    // since a new ad has just been shown.
                                    startTimer(RemoteConfig.interval_reload_native * 1000L);
                                });
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> binding.nativeIntro.setVisibility(View.GONE));
            }
        }).start();
    }

    /**
     * Skips when an interstitial is already held, so repeated calls do not replace it. The null
     * check comes before isEmpty in the condition so an unset slot id cannot throw, and the
     * request itself is made on the UI thread.
     */
    private void loadInterIntro() {
        new Thread(() -> {
            if (!IsNetWork.haveNetworkConnection(IntroActivity.this) || interstitialAd != null || CommonAdsApi.inter_intro == null || !RemoteConfig.inter_intro ||
                    !CheckAds.getInstance().isShowAds(this) || AdjustCommon.isDeviceOrganic(this) || CommonAdsApi.inter_intro.isEmpty()) {
                return;
            }

            runOnUiThread(() -> {
                interstitialAd = CommonAd.getInstance().getInterstitialAds(this, CommonAdsApi.inter_intro);
            });

        }).start();

    }

    @Override
    public void bindView() {

    }

    /**
     * Back leaves the app by closing the whole task instead of returning to an earlier screen.
     */
    @Override
    public void onBack() {
        finishAffinity();
    }

    /**
     * Stops the countdown so onFinish cannot start a reload for a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only pauses while still in the intro; after goToHome the flag is false and the timer is
        // left alone.
        if (isStartActivity) {
            Log.e("sdklfl0", "1");
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
                isPaused = true;
            }
        }
    }

    /**
     * onRestart runs only when a stopped activity comes back, not on first launch, so the flag
     * marks a return from the background.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        isReturningFromWelcome = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Launches on every resume while the flag stays set and ads are allowed, until the welcome
        // screen reports RESULT_OK.
        if (isReturningFromWelcome && CheckAds.getInstance().isShowAds(this)) {
            welcomeLauncher.launch(new Intent(this, WelcomeBackActivity.class));
        }

        // Restarts the countdown with its saved remainder only after a pause that cancelled it,
        // and never on the first resume.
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
    protected void onStart() {
        super.onStart();
        // Re-applies the current page's text, dots and buttons each time the activity becomes
        // visible.
        changeContentInit(viewPager.getCurrentItem());
    }

    @Override
    public ActivityIntroBinding getBinding() {
        return ActivityIntroBinding.inflate(getLayoutInflater());
    }

    /**
     * Registered during field initialisation, as the activity result API requires registration
     * before the activity starts; any result other than RESULT_OK leaves the flag set.
     */
    ActivityResultLauncher<Intent> welcomeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            isReturningFromWelcome = false; // Reset the flag
        }
    });
}
