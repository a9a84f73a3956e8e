/*
 * First-run language picker that also shows a native ad and refreshes it on a timer. initView
 * loads the first ad, builds the list and wires the adapter. Each pick records the code, reveals
 * Done and may swap in a new ad. isReloadAds gates loads: it is cleared when a load starts and set
 * again when loadAds reports success, failure or a skip, so a new load begins only after the
 * previous one has reported. A successful load starts a countdown of interval_reload_native
 * seconds whose finish reloads the ad. onPause cancels the countdown and onResume restarts it from
 * the time left. Done saves the locale and opens IntroActivity with the task cleared.
 */
package com.garrorel.callsanta.prankcall.ui.open.language;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.garrorel.callsanta.prankcall.databinding.ActivityLanguageStartBinding;
import com.garrorel.callsanta.prankcall.ui.open.intro.IntroActivity;
import com.garrorel.callsanta.prankcall.ui.open.language.adapter.LanguageStartAdapter;
import com.garrorel.callsanta.prankcall.ui.open.language.model.LanguageModel;
import com.garrorel.callsanta.prankcall.ui.open.welcome.WelcomeBackActivity;
import com.garrorel.callsanta.prankcall.utils.FirebaseHelper;
import com.garrorel.callsanta.prankcall.utils.IsNetWork;
import com.garrorel.callsanta.prankcall.utils.SharePrefUtils;
import com.garrorel.callsanta.prankcall.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageStartActivity extends BaseActivitty<ActivityLanguageStartBinding> {
    /**
     * Set by onRestart and cleared by an OK result from WelcomeBackActivity. That result arrives
     * before onResume, so the welcome screen is not reopened right after it closes.
     */
    boolean needsAdCheck = false;
    /**
     * Must be registered as a field, before the activity starts.
     */
    ActivityResultLauncher<Intent> welcomeLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    needsAdCheck = false;
                }
            });
    /**
     * Stays empty until a pick, except on later opens, when initView sets it to the device
     * language.
     */
    String selectedLanguage = "";
    List<LanguageModel> languages;

    /**
     * Done proceeds only while this is true and clears it afterwards, so a second tap during the
     * transition does nothing. It also gates the pause and resume timer handling.
     */
    private boolean isStartActivity = true;
    private boolean isPaused = false; // Biến theo dõi trạng thái onPause
    private boolean isResume = false; // Biến theo dõi lần onResume đầu tiên
    /**
     * True means no ad load is in flight. It starts true so that initView loads at once.
     */
    private boolean isReloadAds = true;

    private CountDownTimer countDownTimer;
    /**
     * Reset to the full interval by initView and resetTimer, and overwritten on each tick.
     */
    private long timeLeftInMillis; // Thời gian còn lại của bộ đếm

    @Override
    public ActivityLanguageStartBinding getBinding() {
        return ActivityLanguageStartBinding.inflate(getLayoutInflater());
    }

    /**
     * Returns true when both legacy storage permissions are granted. Otherwise, from API 33 on,
     * READ_MEDIA_IMAGES alone is enough, and below API 33 it returns false.
     */
    private boolean checkStoragePermission() {
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int readImagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
            return readImagePermission == PackageManager.PERMISSION_GRANTED;
        }
        return false;
    }

    /**
     * The list order is the display order before any reordering.
     */
    private void initData() {
        languages = new ArrayList<>();
        languages.add(new LanguageModel("Chinese", "zh"));
        languages.add(new LanguageModel("Indonesian", "in"));
        languages.add(new LanguageModel("French", "fr"));
        languages.add(new LanguageModel("German", "de"));
        languages.add(new LanguageModel("Hindi", "hi"));
        languages.add(new LanguageModel("Portuguese", "pt"));
        languages.add(new LanguageModel("Spanish", "es"));
        languages.add(new LanguageModel("English", "en"));
        Log.e("Nhat1", Locale.getDefault().getLanguage() + "");
        SystemUtil.getPreLanguage(getBaseContext());
    }

    /**
     * Moves the first item with this code to index 0 and keeps the others in order. For example,
     * "fr" in [zh, in, fr, de] gives [fr, zh, in, de]. It returns false and leaves the list
     * unchanged when there is no match.
     */
    private boolean moveLanguageToTop(String languageCode) {
        for (int i = 0; i < languages.size(); i++) {
            LanguageModel language = languages.get(i);
            if (language.getCode().equals(languageCode)) {
                LanguageModel languageToMove = languages.remove(i);
                languages.add(0, languageToMove);
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the current ad with a placeholder frame holding the loading layout, which loadAds
     * swaps for the real ad.
     */
    private void reloadAds() {
        // Drops the shown ad, so only the loading placeholder is visible while loadAds runs. A
        // successful load clears the placeholder again.
        binding.nativeLang.removeAllViews();
        FrameLayout frameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        frameLayout.setId(View.generateViewId());
        frameLayout.setLayoutParams(layoutParams);
        binding.nativeLang.addView(frameLayout);

        frameLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.border_radius));
        NativeAdView adView = (NativeAdView) LayoutInflater.from(LanguageStartActivity.this)
                .inflate(R.layout.layout_native_load_lang, null, false);
        frameLayout.addView(adView);
        loadAds();
    }

    private void resetTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Only rewinds the time. No new countdown starts until a load succeeds. With an interval
        // of 30 this gives 30000 ms, and the L suffix makes the product a long.
        timeLeftInMillis = RemoteConfig.interval_reload_native * 1000L;
    }

    /**
     * Checks the same three conditions as loadAds. When they fail, any old timer is still
     * cancelled and no countdown runs.
     */
    private void startTimer(long millisInFuture) {
        // Nếu bộ đếm đang chạy, hủy nó
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Chỉ bắt đầu bộ đếm nếu có kết nối mạng và quảng cáo được bật
        if (IsNetWork.haveNetworkConnection(this) && !CommonAdsApi.native_language.isEmpty() && RemoteConfig.native_language) {
            // Ticks once a second. Cancelling inside onTick means onFinish is never reached, so no
            // reload happens until a timer is started again.
            countDownTimer = new CountDownTimer(millisInFuture, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timeLeftInMillis = millisUntilFinished; // Lưu thời gian còn lại mỗi giây

                    // Nếu mất kết nối mạng trong khi đếm, hủy bộ đếm
                    if (!IsNetWork.haveNetworkConnection(LanguageStartActivity.this)) {
                        cancel(); // Dừng bộ đếm
                    }
                }

                @Override
                public void onFinish() {
                    // Skips the reload if a load is still in flight.
                    if (isReloadAds) {
                        isReloadAds = false;
                        reloadAds();
                    }
                }
            }.start();
        }
    }

    @Override
    public void bindView() {
        // Proceeds only if some item is active, whether set by initView or the adapter. Otherwise
        // it shows a toast.
        binding.ivDone.setOnClickListener(v -> {
            boolean active = false;
            for (int i = 0; i < languages.size(); i++) {
                if (languages.get(i).getActive()) {
                    active = true;
                    break;
                }

            }
            if (active) {
                if (isStartActivity) {
                    FirebaseHelper.logEvent(this, "language_fo_save_click");
                    SystemUtil.saveLocale(getBaseContext(), selectedLanguage);
                    Intent intent = new Intent(this, IntroActivity.class);
                    startActivity(intent);
                    // Clears the task so that Back from the intro does not return to this picker.
                    finishAffinity();
                }
                isStartActivity = false;
            } else {
                Toast.makeText(this, getString(R.string.please_choose_your_language), Toast.LENGTH_SHORT).show();
            }

        });

    }


    @Override
    public void initView() {
        // A count of 0 means the first open. Done stays hidden until the pick callback reveals it.
        if (SharePrefUtils.getCountOpenApp(this)== 0) {
            binding.ivDone.setVisibility(View.INVISIBLE); // Ẩn nút hoàn thành cho lần đầu tiên
        } else {
            binding.ivDone.setVisibility(View.VISIBLE); // Hiển thị nút hoàn thành cho các lần sau
        }

        FirebaseHelper.logEvent(this, "language_fo_open");

        if (isReloadAds) {
            isReloadAds = false;
            // Presets the full interval so that a pause before the first tick resumes with a full
            // countdown.
            timeLeftInMillis = RemoteConfig.interval_reload_native * 1000L;
            loadAds();
        }
        initData();
        // On later opens the device language is preselected. If no listed code matches, nothing is
        // active and Done shows the toast until the user picks one.
        if (SharePrefUtils.getCountOpenApp(this) > 0) {
            selectedLanguage = Locale.getDefault().getLanguage();
            for (int i = 0; i < languages.size(); i++) {
                LanguageModel item = languages.get(i);
                if (item.getCode().equals(selectedLanguage)) {
                    item.setActive(true);
                } else {
                    item.setActive(false);
                }
            }
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Each pick cancels the pending reload countdown and reloads the ad only when no load is
        // in flight. In that case the in-flight load's success starts the timer again.
        LanguageStartAdapter languageStartAdapter = new LanguageStartAdapter(languages, languageCode -> {
            selectedLanguage = languageCode;
            binding.ivDone.setVisibility(View.VISIBLE);
            resetTimer();
            if (isReloadAds) {
                isReloadAds = false;
                reloadAds();
            }
        }, this);
        // The stored language is checked only when the open count is above 1. At count 1 the
        // selection comes only from the device-language loop above.
        if (SharePrefUtils.getCountOpenApp(this) > 1) {
            languageStartAdapter.setCheck(SystemUtil.getPreLanguage(getBaseContext()));
        }

        binding.rcvLangStart.setLayoutManager(manager);
        binding.rcvLangStart.setAdapter(languageStartAdapter);

    }

    /**
     * Runs the check and the request on a new thread and applies every view change through
     * runOnUiThread. Every outcome sets isReloadAds back to true.
     */
    public void loadAds() {
        Thread myThread = new Thread(() -> {
            try {
                if (IsNetWork.haveNetworkConnection(this) && !CommonAdsApi.native_language.isEmpty() && RemoteConfig.native_language) {
                    Admob.getInstance().loadNativeAd(this, CommonAdsApi.native_language, new AdCallback() {
                        @Override
                        public void onAdFailedToLoad(@Nullable LoadAdError loadAdError) {
                            runOnUiThread(() -> {
                                // After a failure the container is left empty and no timer starts,
                                // so the next load waits for a pick.
                                binding.nativeLang.removeAllViews();
                                isReloadAds = true;
                            });
                        }

                        @Override
                        public void onUnifiedNativeAdLoaded(@NonNull NativeAd unifiedNativeAd) {
                            runOnUiThread(() -> {
                                // Removes the placeholder or the previous ad before the new one is
                                // added.
                                if (binding.nativeLang.getChildCount() > 0) {
                                    binding.nativeLang.removeAllViews();
                                }
                                NativeAdView adView = (NativeAdView) LayoutInflater.from(LanguageStartActivity.this)
                                        .inflate(R.layout.layout_native_show_lang, null);
                                binding.nativeLang.addView(adView);
                                binding.nativeLang.setVisibility(View.VISIBLE);
                                Admob.getInstance().populateUnifiedNativeAdView(unifiedNativeAd, adView);
                                isReloadAds = true;
                                // Closes the cycle: load, countdown, onFinish, reloadAds, loadAds.
                                startTimer(RemoteConfig.interval_reload_native * 1000L);
                            });
                        }
                    });
                } else {
                    runOnUiThread(() -> {
                        // When ads are off or there is no network, the container is hidden instead
                        // of cleared.
                        binding.nativeLang.setVisibility(View.GONE);
                        isReloadAds = true;
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Covers exceptions thrown on the worker thread, which otherwise would leave
                // isReloadAds false and block every later load.
                runOnUiThread(() -> {
                    binding.nativeLang.removeAllViews();
                    isReloadAds = true;
                });
            }
        });
        myThread.start();
    }


    @Override
    public void onBack() {
        // Closes the whole task, so Back leaves the app instead of returning to a previous screen.
        finishAffinity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks and onFinish from reaching a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isStartActivity) {
            Log.e("sdklfl0","1");
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
                // isPaused is set only when a timer was running, so onResume restarts only a
                // countdown that was actually cut short.
                isPaused = true;
            }
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        needsAdCheck = true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (needsAdCheck) {
            if (CheckAds.getInstance().isShowAds(this)) {
                welcomeLauncher.launch(new Intent(this, WelcomeBackActivity.class));
            }
        }
        // Skips the first onResume, which follows initView. For example, with an interval of 30, a
        // pause after 12 ticks resumes with about 18000 ms left.
        if (isResume) {
            if (isStartActivity && isPaused) { // Nếu quay lại sau khi bị tạm dừng
                Log.e("sdklfl0","2");
                startTimer(timeLeftInMillis);
                isPaused = false; // Reset lại trạng thái pause
            }
        }
        if (!isResume) {
            isResume = true;
        }
    }
}
