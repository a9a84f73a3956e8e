/*
 * Runs the app's launch screen. Based on stored consent state and connectivity, it gathers ad
 * consent, fetches ad unit ids from a backend, or moves on after a short delay. Meanwhile it
 * resets the remote config flags to defaults and fetches them, and a one-count latch holds back ad
 * loading until that fetch has reported. Fetched ids are sorted by name into CommonAdsApi lists.
 * loadSplashAds then may show a banner and picks an open-app or interstitial ad from the device's
 * organic status and a remote percentage. Ad completion, ad and network failures and missing ids
 * each lead to startAct.
 */
package com.garrorel.callsanta.prankcall.ui.open.splash;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ads.sapp.admob.Admob;
import com.ads.sapp.admob.AppOpenManager;
import com.ads.sapp.ads.CommonAd;
import com.ads.sapp.ads.CommonAdCallback;
import com.ads.sapp.ads.wrapper.ApAdError;
import com.ads.sapp.funtion.AdCallback;
import com.ads.sapp.funtion.BannerCallback;
import com.ads.sapp.util.CheckAds;
import com.ads.sapp.util.GoogleMobileAdsConsentManager;
import com.garrorel.callsanta.prankcall.CallApiAds.AdsModel;
import com.garrorel.callsanta.prankcall.CallApiAds.ApiService;
import com.garrorel.callsanta.prankcall.CallApiAds.CommonAdsApi;
import com.garrorel.callsanta.prankcall.CallApiAds.RemoteConfig;
import com.garrorel.callsanta.prankcall.CallApiAds.adjustapi.AdjustCommon;
import com.garrorel.callsanta.prankcall.MyApplication;
import com.garrorel.callsanta.prankcall.R;
import com.garrorel.callsanta.prankcall.base.BaseActivitty;
import com.garrorel.callsanta.prankcall.databinding.ActivitySplashBinding;
import com.garrorel.callsanta.prankcall.ui.open.language.LanguageStartActivity;
import com.garrorel.callsanta.prankcall.utils.FirebaseHelper;
import com.garrorel.callsanta.prankcall.utils.IsNetWork;
import com.garrorel.callsanta.prankcall.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launch flow starts in initView and ends in startAct, which opens LanguageStartActivity.
 */
public class SplashActivity extends BaseActivitty<ActivitySplashBinding> {

    /**
     * Set only in showAppOpenSplash. onResume treats a non-null value as a sign that an open ad
     * was requested and hands the same callback back to AppOpenManager.
     */
    AdCallback openSplashCallback;
    /**
     * Kept as a field so the consent callback in callConsent can ask it canRequestAds after
     * gathering finishes.
     */
    GoogleMobileAdsConsentManager consentManager;
    // Released once the remote config fetch has completed, successfully or not
    private final CountDownLatch latch = new CountDownLatch(1);

    /**
     * Called from the latch-waiting worker thread. The new thread only posts loadSplashAds to the
     * main thread, because that method inflates layouts and changes view visibility.
     */
    private void LoadAds() {
        new Thread(() -> runOnUiThread(this::loadSplashAds)).start();
    }


    /**
     * Fetches the ad unit list only when online, setting up Adjust just before the request.
     * Offline, or on any failure or empty answer, the screen waits 2 s and moves on with no ads.
     */
    private void callApi() {
        // The lists are rebuilt before each fetch, so a second call does not append the same ids
        // again.
        clearAds();
        if(IsNetWork.haveNetworkConnection(this)){
            AdjustCommon.getInstance().initAdjustCommon(this);
            try {
                // The request is asynchronous, and Retrofit delivers onResponse or onFailure on
                // the main thread later. Meanwhile initView goes on to reset and fetch the remote
                // config.
                ApiService.apiService.callAdsSplash().enqueue(new Callback<List<AdsModel>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<AdsModel>> call, @NonNull Response<List<AdsModel>> response) {
                        try {
                            // A null body means no usable list, so no ads load and startAct
                            // follows after 2000 ms.
                            if (response.body() != null) {
                                // An empty list is handled like a null body. A non-empty list
                                // whose names all go unmatched still reaches the latch and
                                // loadSplashAds, only with empty id lists.
                                if(!response.body().isEmpty()){
                                    for(AdsModel adsModel : response.body()){
                                        // Each entry is routed by name into one static list, and
                                        // names with no case are ignored. A null name makes the
                                        // String switch throw NullPointerException, which the
                                        // catch below turns into startAct after 2 s. Two rows
                                        // named open_splash give open_splash a size of 2, in
                                        // response order.
                                        switch (adsModel.getName()){
                                            case "banner_splash":
                                                CommonAdsApi.banner_splash.add(adsModel.getAds_id());
                                                break;
                                            case "open_splash":
                                                CommonAdsApi.open_splash.add(adsModel.getAds_id());
                                                break;
                                            case "inter_splash":
                                                CommonAdsApi.inter_splash.add(adsModel.getAds_id());
                                                break;
                                            case "native_language":
                                                CommonAdsApi.native_language.add(adsModel.getAds_id());
                                                break;
                                            case "native_per":
                                                CommonAdsApi.native_per.add(adsModel.getAds_id());
                                                break;
                                            case "native_intro":
                                                CommonAdsApi.native_intro.add(adsModel.getAds_id());
                                                break;
                                            case "inter_intro":
                                                CommonAdsApi.inter_intro.add(adsModel.getAds_id());
                                                break;
                                            case "banner_all":
                                                CommonAdsApi.banner_all.add(adsModel.getAds_id());
                                                break;
                                            case "native_home":
                                                CommonAdsApi.native_home.add(adsModel.getAds_id());
                                                break;
                                            case "inter_function":
                                                CommonAdsApi.inter_function.add(adsModel.getAds_id());
                                                break;
                                            case "inter_video":
                                                CommonAdsApi.inter_video.add(adsModel.getAds_id());
                                                break;
                                            case "inter_call":
                                                CommonAdsApi.inter_call.add(adsModel.getAds_id());
                                                break;
                                            case "inter_end":
                                                CommonAdsApi.inter_end.add(adsModel.getAds_id());
                                                break;
                                            case "native_end":
                                                CommonAdsApi.native_end.add(adsModel.getAds_id());
                                                break;
                                            case "collapse_message":
                                                CommonAdsApi.collapse_message.add(adsModel.getAds_id());
                                                break;
                                            case "inter_back":
                                                CommonAdsApi.inter_back.add(adsModel.getAds_id());
                                                break;
                                            case "native_wb":
                                                CommonAdsApi.native_wb.add(adsModel.getAds_id());
                                                break;
                                            // Entries named drive_id_test fill listDriveID. That
                                            // list is later passed to loadBannerSplash or to
                                            // CheckAds.init.
                                            case "drive_id_test":
                                                CommonAdsApi.listDriveID.add(adsModel.getAds_id());
                                                break;
                                        }
                                    }
                                    // The lists are logged at error level under the tag call_api,
                                    // so they show without changing log filters.
                                    Log.e("call_api", "banner_splash: "+CommonAdsApi.banner_splash.toString());
                                    Log.e("call_api", "open_splash: "+CommonAdsApi.open_splash.toString());
                                    Log.e("call_api", "inter_splash: "+CommonAdsApi.inter_splash.toString());
                                    Log.e("call_api", "native_language: "+CommonAdsApi.native_language.toString());
                                    Log.e("call_api", "native_per: "+CommonAdsApi.native_per.toString());
                                    Log.e("call_api", "native_intro: "+CommonAdsApi.native_intro.toString());
                                    Log.e("call_api", "inter_intro: "+CommonAdsApi.inter_intro.toString());
                                    Log.e("call_api", "banner_all: "+CommonAdsApi.banner_all.toString());
                                    Log.e("call_api", "native_home: "+CommonAdsApi.native_home.toString());
                                    Log.e("call_api", "inter_function: "+CommonAdsApi.inter_function.toString());
                                    Log.e("call_api", "inter_video: "+CommonAdsApi.inter_video.toString());
                                    Log.e("call_api", "inter_call: "+CommonAdsApi.inter_call.toString());
                                    Log.e("call_api", "inter_end: "+CommonAdsApi.inter_end.toString());
                                    Log.e("call_api", "native_end: "+CommonAdsApi.native_end.toString());
                                    Log.e("call_api", "collapse_message: "+CommonAdsApi.collapse_message.toString());
                                    Log.e("call_api", "inter_back: "+CommonAdsApi.inter_back.toString());
                                    Log.e("call_api", "listDriveID: "+CommonAdsApi.listDriveID.toString());
                                    Log.e("call_api", "native_wb: "+CommonAdsApi.native_wb.toString());
                                    // Wait for the remote config before loading the splash ads
                                    new Thread(() -> {
                                        try {
                                            // Blocks only this worker thread until initView's
                                            // config callback counts down. If the config fetch has
                                            // already finished, await returns at once and ads load
                                            // immediately.
                                            latch.await();
                                            LoadAds();
                                        } catch (InterruptedException e) {
                                            // An interrupted wait skips ad loading and goes
                                            // straight to the next screen.
                                            startAct();
                                            e.printStackTrace();
                                        }
                                    }).start();
                                }else {
                                    new Handler().postDelayed(SplashActivity.this::startAct,2000);
                                }
                            } else {
                                new Handler().postDelayed(SplashActivity.this::startAct,2000);
                            }
                        }catch (Exception ex){
                            Log.e("call_api", "error "+ex.getMessage());
                            new Handler().postDelayed(SplashActivity.this::startAct,2000);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<AdsModel>> call, @NonNull Throwable t) {
                        // Network or parsing failure of the request gets the same 2 s delay as an
                        // empty answer.
                        new Handler().postDelayed(SplashActivity.this::startAct,2000);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(this::startAct, 2000);
            }
        }else {
            // Offline, the banner area is hidden and Adjust is never set up on this path.
            binding.rlBanner.setVisibility(View.GONE);
            new Handler().postDelayed(this::startAct, 2000);
        }
    }

    /**
     * Reached only when CONSENT_CHECK is 0. The result is saved as 1 for consent or 2 for no
     * consent, so later launches take the shortcut in initView instead of gathering again.
     */
    private void callConsent(){
        consentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
        consentManager.setSetTagForUnderAge(false);
        consentManager.gatherConsent(this,error -> {
            if (error){
                // initAds runs here only when the callback's flag is true and ads may be
                // requested. The stored-consent case 1 in initView calls initAds itself.
                if (consentManager.canRequestAds()) {
                    ((MyApplication) getApplication()).initAds();
                }
            }
            if(GoogleMobileAdsConsentManager.getConsentResult(this)){
                SPUtils.setInt(this, "CONSENT_CHECK", 1);
            }else {
                SPUtils.setInt(this, "CONSENT_CHECK", 2);
            }
            // Both consent and canRequestAds must hold for the fetch. Otherwise the app waits 1.5
            // s and leaves without ads.
            if (GoogleMobileAdsConsentManager.getConsentResult(this) && consentManager.canRequestAds()) {
                callApi();
            }else {
                new Handler().postDelayed(this::startAct, 1500);
            }
        });
    }

    /**
     * Replaces each list with a new empty one rather than clearing the old object. It then seeds
     * listResume with the resume string resource, so after this listResume always holds that one
     * entry.
     */
    private void clearAds() {
        CommonAdsApi.banner_splash = new ArrayList<>();
        CommonAdsApi.open_splash = new ArrayList<>();
        CommonAdsApi.inter_splash = new ArrayList<>();
        CommonAdsApi.native_language = new ArrayList<>();
        CommonAdsApi.native_intro = new ArrayList<>();
        CommonAdsApi.inter_intro = new ArrayList<>();
        CommonAdsApi.native_per = new ArrayList<>();
        CommonAdsApi.banner_all = new ArrayList<>();
        CommonAdsApi.native_home = new ArrayList<>();
        CommonAdsApi.inter_function = new ArrayList<>();
        CommonAdsApi.inter_video = new ArrayList<>();
        CommonAdsApi.inter_call = new ArrayList<>();
        CommonAdsApi.inter_end = new ArrayList<>();
        CommonAdsApi.native_end = new ArrayList<>();
        CommonAdsApi.collapse_message = new ArrayList<>();
        CommonAdsApi.inter_back = new ArrayList<>();
        CommonAdsApi.listResume = new ArrayList<>();
        CommonAdsApi.native_wb = new ArrayList<>();
        CommonAdsApi.listDriveID = new ArrayList<>();
        CommonAdsApi.listResume.add(getString(R.string.resume));
    }

    /**
     * Returns true to show the open-app ad and false to show the interstitial. Reads only the
     * first entry of rate_aoa_inter_splash as a percentage.
     */
    private boolean isShowAppOpenOrInter() {
        String remote_aoa_openSplash = RemoteConfig.rate_aoa_inter_splash.get(0);
        // Only logs and does not return. A null or empty value reaches parseInt, which throws
        // NumberFormatException, so the method returns false and the interstitial is chosen.
        if (remote_aoa_openSplash == null || remote_aoa_openSplash.isEmpty()) {
            Log.e("Splash ads", "remote_aoa_openSplash is empty or null");
        }
        int rate;
        try {
            rate = Integer.parseInt(remote_aoa_openSplash);
        } catch (NumberFormatException e) {
            Log.e("Splash ads", "remote_aoa_openSplash is not a valid number: " + remote_aoa_openSplash);
            return false;
        }
        // nextInt(99) gives 0 to 98, so rand runs from 1 to 99. With rate 30, rolls 1 to 30 pick
        // the open ad, 30 of 99 outcomes. Rate 0 never does, and rate 99 or more always does.
        int rand = new Random().nextInt(99) + 1;
        Log.e("Splash ads", String.valueOf(rand));
        return rand <= rate;
    }

    /**
     * With the splash banner enabled and banner ids in, the open-or-interstitial choice waits until
     * the banner's onCheckComplete. Otherwise CheckAds is initialised and the choice is made at
     * once. Organic devices always get the open ad; the rest go by the remote rate.
     */
    private void loadSplashAds() {
        if (RemoteConfig.banner_splash && !CommonAdsApi.banner_splash.isEmpty()) {
            // The library's banner control layout is inflated without a parent and then attached
            // to the rlBanner container.
            RelativeLayout rlBanner = (RelativeLayout) LayoutInflater.from(this).inflate(com.ads.sapp.R.layout.layout_banner_control, null, false);
            binding.rlBanner.addView(rlBanner);
            if(!CommonAdsApi.banner_splash.isEmpty()){
                BannerCallback bannerCallback = new BannerCallback() {
                    @Override
                    public void onCheckComplete() {
                        // The open-or-interstitial choice happens only after the banner check
                        // reports, so the banner is settled before a full-screen ad.
                        super.onCheckComplete();
                        if (AdjustCommon.isDeviceOrganic(SplashActivity.this)) {
                            showAppOpenSplash();
                        } else if (isShowAppOpenOrInter()) {
                            showAppOpenSplash();
                        } else {
                            showAppInterSplash();
                        }
                    }
                };
                // The banner call receives both the banner ids and listDriveID; the no-banner
                // branch passes listDriveID to CheckAds.init instead.
                Admob.getInstance().loadBannerSplash(this, CommonAdsApi.banner_splash, CommonAdsApi.listDriveID, bannerCallback, 2000);
                binding.rlBanner.setVisibility(View.VISIBLE);
            }else {
                // Not reached: with no banner ids the check above takes the no-banner branch,
                // which still chooses the open or interstitial ad.
                binding.rlBanner.setVisibility(View.GONE);
            }
        } else {
            binding.rlBanner.setVisibility(View.GONE);
            // CheckAds is initialised only on this branch, before the same organic or rate-based
            // choice as the banner callback.
            CheckAds.getInstance().init(this, CommonAdsApi.listDriveID, true);
            if (AdjustCommon.isDeviceOrganic(this)) {
                showAppOpenSplash();
            } else if (isShowAppOpenOrInter()) {
                showAppOpenSplash();
            } else {
                showAppInterSplash();
            }
        }
    }

    /**
     * Defaults applied on every launch before the config fetch, all true except inter_intro.
     * native_wb and rate_aoa_inter_splash are not touched here and keep whatever RemoteConfig
     * already holds.
     */
    private void resetRemote() {
        RemoteConfig.open_splash = true;
        RemoteConfig.banner_splash = true;
        RemoteConfig.inter_splash = true;
        RemoteConfig.native_language = true;
        RemoteConfig.native_per = true;
        RemoteConfig.native_intro = true;
        RemoteConfig.inter_intro = false;
        RemoteConfig.resume_wb = true;
        RemoteConfig.banner_all = true;
        RemoteConfig.native_home = true;
        RemoteConfig.inter_function = true;
        RemoteConfig.inter_video = true;
        RemoteConfig.inter_call = true;
        RemoteConfig.inter_end = true;
        RemoteConfig.native_end = true;
        RemoteConfig.collapse_message = true;
        RemoteConfig.inter_back = true;
        RemoteConfig.show_ump = true;
    }

    private void showAppInterSplash() {
        // Needs network, at least one interstitial id and the inter_splash flag. If any is
        // missing, the next screen opens at once.
        if(IsNetWork.haveNetworkConnection(this) && (CommonAdsApi.inter_splash.size() != 0) && RemoteConfig.inter_splash){
            // The closed, failed-to-load and failed-to-show callbacks all end in startAct, so a
            // failed interstitial still advances.
            CommonAd.getInstance().loadSplashInterstitialAdsCheck(this, CommonAdsApi.inter_splash, 15000, 3500, new CommonAdCallback() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    startAct();
                }

                @Override
                public void onAdFailedToLoad(ApAdError adError) {
                    super.onAdFailedToLoad(adError);
                    startAct();
                }

                @Override
                public void onAdFailedToShow(ApAdError adError) {
                    super.onAdFailedToShow(adError);
                    startAct();
                }
            });
        }else {
            startAct();
        }

    }

    private void showAppOpenSplash() {
        // Needs at least one open-app id and the open_splash flag. Otherwise the next screen opens
        // at once.
        if (!CommonAdsApi.open_splash.isEmpty() && RemoteConfig.open_splash) {
            openSplashCallback = new AdCallback() {
                @Override
                public void onNextAction() {
                    super.onNextAction();
                    Log.e("Splash ads", "open success");
                    startAct();
                }

            };
            // onNextAction is the only override on this callback, so moving on depends on
            // AppOpenManager calling it.
            AppOpenManager.getInstance().loadOpenAppAdSplashFloorCheck(this, CommonAdsApi.open_splash, true, openSplashCallback);
        } else {
            Log.e("Splash ads", "open failed");
            startAct();
        }
    }

    @Override
    public ActivitySplashBinding getBinding() {
        // The view binding is created from this activity's inflater; its rlBanner container is
        // used by callApi and loadSplashAds.
        return ActivitySplashBinding.inflate(getLayoutInflater());
    }

    @Override
    public void bindView() {
    }

    /**
     * Order matters here. Logging and the duplicate-launch check come first, then the consent or
     * API branch. After that, resetRemote and the config fetch run on every path, offline
     * included, so the latch is always counted down.
     */
    @Override
    public void initView() {
        FirebaseHelper.logEvent(this, "splash_open");
        // When the app's task already has activities below this one, a launcher MAIN intent only
        // finishes this copy. This avoids restarting the flow over a running task.
        if (!isTaskRoot()) {
            if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        if(IsNetWork.haveNetworkConnectionSplash(SplashActivity.this)) {
            int consentCheck = SPUtils.getInt(this, "CONSENT_CHECK", 0);
            // A stored value outside 0 to 2 matches no case, so nothing in this switch schedules
            // startAct.
            switch (consentCheck) {
                case 0:
                    callConsent();
                    Log.e("abcd", "initView: 0");
                    break;
                case 1:
                    ((MyApplication) getApplication()).initAds();
                    callApi();
                    Log.e("abcd", "initView: 1");
                    break;
                case 2:
                    // Consent was refused on an earlier launch, so no ads load and the next screen
                    // opens after 3 s.
                    new Handler().postDelayed(this::startAct, 3000);
                    Log.e("abcd", "initView: 2");
                    break;
            }

        }else {
            // Without a connection, consent and ads are skipped and the next screen opens after 3
            // s.
            new Handler().postDelayed(this::startAct, 3000);
            Log.e("abcd", "initView: 3");
        }
        resetRemote();
        RemoteConfig.initRemoteConfig(task -> {
            if (task.isSuccessful()) {
                // Flags are overwritten only on a successful fetch; otherwise the resetRemote
                // defaults stay in place.
                RemoteConfig.open_splash = RemoteConfig.getRemoteConfigBoolean("open_splash");
                RemoteConfig.banner_splash = RemoteConfig.getRemoteConfigBoolean("banner_splash");
                RemoteConfig.inter_splash = RemoteConfig.getRemoteConfigBoolean("inter_splash");
                RemoteConfig.native_language = RemoteConfig.getRemoteConfigBoolean("native_language");
                RemoteConfig.native_per = RemoteConfig.getRemoteConfigBoolean("native_per");
                // The inter_intro field is filled from the key inter_intro1, not from inter_intro.
                RemoteConfig.inter_intro = RemoteConfig.getRemoteConfigBoolean("inter_intro1");
                RemoteConfig.resume_wb = RemoteConfig.getRemoteConfigBoolean("resume_wb");
                RemoteConfig.banner_all = RemoteConfig.getRemoteConfigBoolean("banner_all");
                RemoteConfig.native_home = RemoteConfig.getRemoteConfigBoolean("native_home");
                RemoteConfig.native_intro = RemoteConfig.getRemoteConfigBoolean("native_intro");
                RemoteConfig.inter_function = RemoteConfig.getRemoteConfigBoolean("inter_function");
                RemoteConfig.inter_video = RemoteConfig.getRemoteConfigBoolean("inter_video");
                RemoteConfig.inter_call = RemoteConfig.getRemoteConfigBoolean("inter_call");
                RemoteConfig.inter_end = RemoteConfig.getRemoteConfigBoolean("inter_end");
                RemoteConfig.native_end = RemoteConfig.getRemoteConfigBoolean("native_end");
                RemoteConfig.collapse_message = RemoteConfig.getRemoteConfigBoolean("collapse_message");
                RemoteConfig.inter_back = RemoteConfig.getRemoteConfigBoolean("inter_back");
                RemoteConfig.show_ump = RemoteConfig.getRemoteConfigBoolean("show_ump");
                RemoteConfig.native_wb = RemoteConfig.getRemoteConfigBoolean("native_wb");
                // This list supplies the first entry that isShowAppOpenOrInter parses as the
                // open-ad percentage.
                RemoteConfig.rate_aoa_inter_splash = RemoteConfig.getRemoteConfigOpenSplash("rate_aoa_inter_splash");
                RemoteConfig.remote_interval_interstitial_from_start_old = RemoteConfig.getRemoteConfigLong("interval_interstitial_from_start");
                // The remote interval is kept in the _old field, while
                // interval_interstitial_from_start now holds the current time in milliseconds.
                RemoteConfig.interval_interstitial_from_start = System.currentTimeMillis();
                RemoteConfig.remote_interval_between_interstitial = RemoteConfig.getRemoteConfigLong("interval_between_interstitial");
                RemoteConfig.interval_reload_native = RemoteConfig.getRemoteConfigLong("interval_reload_native");
                Log.e("call_api", "open_splash: "+RemoteConfig.open_splash);
                Log.e("call_api", "banner_splash: "+RemoteConfig.banner_splash);
                Log.e("call_api", "inter_splash: "+RemoteConfig.inter_splash);
                Log.e("call_api", "native_language: "+RemoteConfig.native_language);
                Log.e("call_api", "native_intro: "+RemoteConfig.native_intro);
                Log.e("call_api", "inter_intro: "+RemoteConfig.inter_intro);
                Log.e("call_api", "native_per: "+RemoteConfig.native_per);
                Log.e("call_api", "resume_wb: "+RemoteConfig.resume_wb);
                Log.e("call_api", "banner_all: "+RemoteConfig.banner_all);
                Log.e("call_api", "native_home: "+RemoteConfig.native_home);
                Log.e("call_api", "inter_function: "+RemoteConfig.inter_function);
                Log.e("call_api", "inter_video: "+RemoteConfig.inter_video);
                Log.e("call_api", "inter_call: "+RemoteConfig.inter_call);
                Log.e("call_api", "inter_end: "+RemoteConfig.inter_end);
                Log.e("call_api", "native_end: "+RemoteConfig.native_end);
                Log.e("call_api", "collapse_message: "+RemoteConfig.collapse_message);
                Log.e("call_api", "inter_back: "+RemoteConfig.inter_back);
                Log.e("call_api", "show_ump: "+RemoteConfig.show_ump);
                Log.e("call_api", "native_wb: "+RemoteConfig.native_wb);
                Log.e("call_api", "rate_aoa_inter_splash: "+RemoteConfig.rate_aoa_inter_splash);
                Log.e("call_api", "interstitial_from_start: "+RemoteConfig.remote_interval_interstitial_from_start_old);
                Log.e("call_api", "interval_between_interstitial: "+RemoteConfig.remote_interval_between_interstitial);
                Log.e("call_api", "interval_reload_native: "+RemoteConfig.interval_reload_native);
            }
            // This releases the thread in callApi that waits before loading splash ads. A failed
            // fetch releases it too, and the values from resetRemote stand.
            latch.countDown();
        });
    }


    @Override
    protected void onDestroy() {
        // The full-screen content callback is removed from AppOpenManager before the activity is
        // torn down.
        AppOpenManager.getInstance().removeFullScreenContentCallback();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // App-resume ads are turned off for this activity before super.onResume runs.
        AppOpenManager.getInstance().disableAppResumeWithActivity(SplashActivity.class);
        super.onResume();
        // Only after an open ad was requested, AppOpenManager gets the stored callback and the
        // value 1000 to check again on return.
        if (openSplashCallback != null) {
            AppOpenManager.getInstance().onCheckShowSplashWhenFail(SplashActivity.this, openSplashCallback, 1000);
        }
    }

    @Override
    public void onBack() {

    }

    public void startAct() {
        startActivity(new Intent(SplashActivity.this, LanguageStartActivity.class));
        // finishAffinity closes this activity and those below it in the task, so back from the
        // language screen does not return here.
        finishAffinity();
    }
}
