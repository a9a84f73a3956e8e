/*
 * Shows the screen after a call ends: the call length, a native ad slot, a rating dialog for users
 * not yet rated, and a send-message button that opens ChatActivity, sometimes behind an
 * interstitial. initView picks the order: rated users get the native ad at once, while others see
 * the dialog, and each of its outcomes (or a resume after it closes) reveals the slot and starts
 * the first load. Native ads are checked and requested on a worker thread and rendered on the UI
 * thread, and each successful load starts a countdown that swaps in a placeholder and loads a new
 * ad when it runs out. The isReloadAds flag lets a new load begin only after the previous one has
 * succeeded or failed. needWelcomeBack, set in onRestart and cleared by both launchers' callbacks,
 * decides whether onResume opens WelcomeBackActivity.
 */
package com.garrorel.callsanta.prankcall.ui.end;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ads.sapp.admob.Admob;
import com.ads.sapp.ads.CommonAd;
import com.ads.sapp.ads.CommonAdCallback;
import com.ads.sapp.ads.wrapper.ApInterstitialAd;
import com.ads.sapp.funtion.AdCallback;
import com.ads.sapp.util.CheckAds;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.garrorel.callsanta.prankcall.CallApiAds.CommonAdsApi;
import com.garrorel.callsanta.prankcall.CallApiAds.RemoteConfig;
import com.garrorel.callsanta.prankcall.CallApiAds.adjustapi.AdjustCommon;
import com.garrorel.callsanta.prankcall.MyApplication;
import com.garrorel.callsanta.prankcall.R;
import com.garrorel.callsanta.prankcall.base.BaseActivitty;
import com.garrorel.callsanta.prankcall.databinding.ActivityEndCallBinding;
import com.garrorel.callsanta.prankcall.ui.chat.ChatActivity;
import com.garrorel.callsanta.prankcall.ui.list.model.VideoCall;
import com.garrorel.callsanta.prankcall.ui.open.dialog.IClickDialogRate;
import com.garrorel.callsanta.prankcall.ui.open.dialog.RatingDialog;
import com.garrorel.callsanta.prankcall.ui.open.welcome.WelcomeBackActivity;
import com.garrorel.callsanta.prankcall.utils.FirebaseHelper;
import com.garrorel.callsanta.prankcall.utils.IdHelp;
import com.garrorel.callsanta.prankcall.utils.IsNetWork;
import com.garrorel.callsanta.prankcall.utils.SharePrefUtils;

public class EndCallActivity extends BaseActivitty<ActivityEndCallBinding> {

    private String timEnd = "00:00";
    /**
     * Read from the USER_POS extra in initView and passed on unchanged to ChatActivity.
     */
    String userPos = "0";
    RatingDialog ratingDialog;
    VideoCall videoCall = null;

    /**
     * Created only by startTimer; set to null again when paused for ChatActivity or destroyed.
     */
    private CountDownTimer countDownTimer;
    /**
     * Remaining reload time. Each tick updates it, so a timer cancelled in onPause can resume from
     * the same point. It is reset to the full interval before every first load.
     */
    private long timeLeftInMillis;
/**
 * Every route to ChatActivity goes through this launcher, including routes that finish this
 * activity right after launching.
 */
public ActivityResultLauncher<Intent>resultLauncher= registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
         result -> {
           // Re-enables the send button once ChatActivity returns, since this activity may stay
           // open when no interstitial was ready. A return from it is no return from the
           // background, so no welcome-back screen follows.
           isStartActivity=false;
           needWelcomeBack=false;
        });
    /**
     * Blocks repeated send taps until ChatActivity returns. onPause also reads it to stop the
     * reload timer only when leaving for ChatActivity.
     */
    private boolean isStartActivity = false;
    /**
     * Copied from MyApplication.getActivityReferences in initView. It is forwarded as COUNT_INT
     * and decides in onBack between a plain finish and closing the whole task.
     */
    private int countInt = 1;
    /**
     * True only after onPause has cancelled a live timer, so onResume knows to restart it with
     * timeLeftInMillis.
     */
    private boolean isPaused = false;
    /**
     * Stays false through the first onResume, so the timer and dialog checks there run only on
     * later resumes.
     */
    private boolean isResume = false;
    /**
     * True while no native load is running. Every caller sets it false before loadAds or
     * reloadAds, and every load outcome sets it back to true.
     */
    private boolean isReloadAds = true;
    /**
     * Null when no interstitial is prepared. It is cleared after a show, or when none was ready,
     * so loadInterAll requests a new one.
     */
    ApInterstitialAd interstitialAd;
    ReviewInfo reviewInfo;
    private ReviewManager manager;

    @Override
    public ActivityEndCallBinding getBinding() {
        return ActivityEndCallBinding.inflate(getLayoutInflater());
    }
    /**
     * Checks the network on a worker thread and then requests the interstitial on the UI thread.
     * It does nothing if an ad is already held, the ad id is null or empty, or the remote flag is
     * off.
     */
    private void loadInterAll(){
        new Thread(()->{
            if (IsNetWork.haveNetworkConnection(EndCallActivity.this)){
                if (interstitialAd==null){
                    if (CommonAdsApi.inter_function!=null && !CommonAdsApi.inter_function.isEmpty() && RemoteConfig.inter_function){
                        runOnUiThread(()->{
                            interstitialAd=CommonAd.getInstance().getInterstitialAds(this,CommonAdsApi.inter_function);
                        });
                    }
                }
            }
        }).start();
    }
    /**
     * The dialog can't be cancelled by back or an outside tap, so one of its three callbacks (or a
     * later resume) is what reveals the ad slot.
     */
    private void rateApp() {
        ratingDialog = new RatingDialog(EndCallActivity.this, true);
        ratingDialog.setCancelable(false);
        ratingDialog.setCanceledOnTouchOutside(false);
        ratingDialog.init(new IClickDialogRate() {
            @Override
            public void later() {
                ratingDialog.dismiss();
                binding.nativeEnd.setVisibility(View.VISIBLE);

                if (isReloadAds){
                    isReloadAds=false;
                    timeLeftInMillis=RemoteConfig.interval_reload_native*1000L;
                    loadAds();
                }


            }

            @Override
            public void rate() {
                // If the review request fails, the dialog is closed and ads start as in later. If
                // it succeeds, the user is marked rated and ads start only once launchReviewFlow
                // reports success.
                manager= ReviewManagerFactory.create(EndCallActivity.this);
                manager.requestReviewFlow().addOnCompleteListener(task -> {
                    if (task.isSuccessful()){
                        reviewInfo=task.getResult();
                        manager.launchReviewFlow(EndCallActivity.this,reviewInfo)
                                .addOnSuccessListener(v->{
                                    SharePrefUtils.forceRated(EndCallActivity.this);
                                    ratingDialog.dismiss();
                                    binding.nativeEnd.setVisibility(View.VISIBLE);

                                    if (isReloadAds){
                                        isReloadAds=false;
                                        timeLeftInMillis=RemoteConfig.interval_reload_native*1000L;
                                        loadAds();
                                    }
                                });
                    }else {
                        ratingDialog.dismiss();
                        binding.nativeEnd.setVisibility(View.VISIBLE);

                        if (isReloadAds){
                            isReloadAds=false;
                            timeLeftInMillis=RemoteConfig.interval_reload_native*1000L;
                            loadAds();
                        }
                    }
                });
            }

            @Override
            public void send() {
                ratingDialog.dismiss();
                // The star rating chosen in the dialog goes into the mail body after the subject
                // line.
                String mailTo = "mailto:" + SharePrefUtils.email +
                        "?subject=" + "Review for " + SharePrefUtils.subject +
                        "&body=" + SharePrefUtils.subject + "\nRate : " + ratingDialog.getRating() +
                        "\nContent: ";
                Uri uri = Uri.parse(mailTo);
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(uri);
                try {
                    // Launched through welcomeBackLauncher so that coming back from the mail app
                    // clears needWelcomeBack instead of opening WelcomeBackActivity. The user is
                    // marked rated only if a chooser could be launched.
                    welcomeBackLauncher.launch(Intent.createChooser(emailIntent, getString(R.string.Send_Email)));
                    SharePrefUtils.forceRated(EndCallActivity.this);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(EndCallActivity.this, getString(R.string.There_is_no), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Showing a dialog on an activity whose window is gone throws BadTokenException, which is
        // caught so the screen goes on without the dialog.
        try {
            ratingDialog.show();
        } catch (WindowManager.BadTokenException ex) {
            ex.printStackTrace();
        }
    }
    // Replaces the native slot with a loading placeholder, then requests a fresh ad.
    private void reloadAds() {
      binding.nativeEnd.removeAllViews();
        FrameLayout frameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        frameLayout.setBackground(ContextCompat.getDrawable(this,R.drawable.border_radius));
        frameLayout.setId(View.generateViewId());
        frameLayout.setLayoutParams(layoutParams);
        binding.nativeEnd.addView(frameLayout);

        // The loading layout stays inside the bordered frame until loadAds' success callback
        // clears the slot and adds the real ad view.
        frameLayout.addView(LayoutInflater.from(this).inflate(R.layout.layout_native_load_end, null, false));

        loadAds();
    }
    /**
     * Tries an interstitial only when the device is online, the ad id is non-empty, the remote
     * flag is on, and both time gaps have passed. Otherwise it opens ChatActivity and finishes
     * with RESULT_OK. Example: if remote_interval_between_interstitial is 30 and the last
     * interstitial closed 20000 ms ago, then 20000 > 30000 is false, so the else branch opens the
     * chat directly.
     */
    private void startActitvityWithAds(Intent intent){
        runOnUiThread(()->{
if (IsNetWork.haveNetworkConnection(EndCallActivity.this)){
    if (!CommonAdsApi.inter_function.isEmpty()&& RemoteConfig.inter_function){
        // Treats interval_interstitial_from_start as a timestamp in milliseconds. The seconds
        // value is scaled by 1000L so the comparison is done in long arithmetic.
        if (System.currentTimeMillis()-RemoteConfig.interval_interstitial_from_start>RemoteConfig.remote_interval_interstitial_from_start_old*1000L) {
            if (System.currentTimeMillis() - RemoteConfig.time_interval_old > RemoteConfig.remote_interval_between_interstitial * 1000L) {
                try {
                    if (interstitialAd != null) {
                        // When the ad closes, the time is recorded for the gap check and a new ad
                        // is preloaded. onNextAction then opens ChatActivity and finishes this
                        // screen.
                        CommonAd.getInstance().forceShowInterstitialByTime(this, interstitialAd, new CommonAdCallback() {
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
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        }, true);
                    } else {
                       // With no ad ready, this activity stays open, so resultLauncher's callback
                       // later re-enables the send button. A new interstitial is requested for the
                       // next tap.
                       resultLauncher.launch(intent);
                        interstitialAd = null;
                        loadInterAll();

                    }
                }catch (Exception e){
                    resultLauncher.launch(intent);
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            } else {
               resultLauncher.launch(intent);
                setResult(Activity.RESULT_OK);
                finish();
            }
        }else {
           resultLauncher.launch(intent);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }else {
       resultLauncher.launch(intent);
        setResult(Activity.RESULT_OK);
        finish();
    }
}else {
   resultLauncher.launch(intent);
    setResult(Activity.RESULT_OK);
    finish();
}

        });

    }
    @Override
    public void bindView() {
    binding.ivBack.setOnClickListener(view -> {
        FirebaseHelper.logEvent(this, "call_ended_back_click");
        // Both broadcasts go out before this screen finishes, so local receivers for these actions
        // hear of the back press first.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("BACK_CHAT_ACTIVITY"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("BACK_LIST_ACTIVITY"));
        onBack();
    });
    binding.tvSendMess.setOnClickListener(view -> {
        // The flag is set before any navigation, so a second tap during the interstitial does
        // nothing.
        if (!isStartActivity){
            FirebaseHelper.logEvent(this, "call_ended_send_message_click");

            isStartActivity=true;
            // Sent before a new ChatActivity starts, so a local receiver for this action can close
            // an existing one first.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("CLOSE_CHAT_ACTIVITY"));
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra(IdHelp.USER_POS, userPos);

            intent.putExtra("videoCall", videoCall);
            intent.putExtra("COUNT_INT", countInt);

           startActitvityWithAds(intent);
        }

    });
    }
    @Override
    public void initView() {
        FirebaseHelper.logEvent(this, "call_ended_view");

        // Hidden until the rating state is known. For unrated users it stays hidden while the
        // dialog is up.
        binding.nativeEnd.setVisibility(View.GONE);
        // Rated users get an ad load right away. Others get the dialog, and loading waits for its
        // outcome.
        if (SharePrefUtils.isRated(this)){
            binding.nativeEnd.setVisibility(View.VISIBLE);
            if (isReloadAds){
                isReloadAds=false;
                timeLeftInMillis=RemoteConfig.interval_reload_native*1000L;
                loadAds();
            }
        }else {
            rateApp();
        }
        // The interstitial is preloaded here so it may be ready by the time send is tapped.
        loadInterAll();
        Intent intent = getIntent();
        // getStringExtra gives null when the extra is absent, and that null is then forwarded to
        // ChatActivity as is.
        userPos = intent.getStringExtra(IdHelp.USER_POS);
        videoCall = intent.getParcelableExtra("videoCall");
        Log.e("sdlkflsdf", String.valueOf(userPos));
        timEnd = intent.getStringExtra(IdHelp.TIME_END);
        countInt = MyApplication.getActivityReferences();
        binding.tvTime.setText(timEnd);

    }
    /**
     * Both the eligibility check and the request run off the main thread. All view changes are
     * posted back to the UI thread. If the device is offline, the ad id is empty, the flag is off,
     * ads are not to be shown, the device is organic, or the load throws, the slot is hidden and
     * loading is allowed again.
     */
    public void loadAds(){
        new Thread(()->{
            try {
                if (IsNetWork.haveNetworkConnection(this) && !CommonAdsApi.native_end.isEmpty() && RemoteConfig.native_end && CheckAds.getInstance().isShowAds(this)&&!AdjustCommon.isDeviceOrganic(this)){
                    Admob.getInstance().loadNativeAd(this, CommonAdsApi.native_end, new AdCallback() {
                        @Override
                        public void onAdFailedToLoad(@Nullable LoadAdError loadAdError) {
                            runOnUiThread(()-> {
                                binding.nativeEnd.setVisibility(View.GONE);
                                isReloadAds=true;
                            });
                        }

                        @Override
                        public void onUnifiedNativeAdLoaded(@NonNull NativeAd
                                                                    nativeAd) {
                            runOnUiThread(() -> {
                                NativeAdView adView = (NativeAdView) LayoutInflater.from(EndCallActivity.this).inflate(R.layout.layout_native_show_end, null);
                                binding.nativeEnd.removeAllViews();
                                binding.nativeEnd.addView(adView);
                                binding.nativeEnd.setVisibility(View.VISIBLE);
                                Admob.getInstance().populateUnifiedNativeAdView(nativeAd, adView);
                                CheckAds.checkAds(adView,"OT");

                                isReloadAds=true;
                                // Each shown ad starts a full-length reload countdown. Example:
                                // interval_reload_native = 20 gives 20000 ms, ticking every 1000
                                // ms, and then onFinish calls reloadAds.
                                startTimer(RemoteConfig.interval_reload_native*1000L);

                            });

                        }
                    });
                }else {
                    runOnUiThread(()->{
                        binding.nativeEnd.setVisibility(View.GONE);
                        isReloadAds=true;

                    });

                }


            }catch (Exception e){
                e.printStackTrace();
                runOnUiThread(()->{
                    binding.nativeEnd.setVisibility(View.GONE);
                    isReloadAds=true;

                });

            }

        }).start();
    }
    @Override
    public void onBack() {
        // A positive countInt returns RESULT_OK to the caller. Otherwise the task and every
        // activity below this one in it are finished.
        if (countInt>0){
            Log.e("sdlkflsdfk", "1");
            setResult(Activity.RESULT_OK);
            finish();
        }else {
            Log.e("sdlkflsdfk", "2");
            finishAndRemoveTask();
            finishAffinity();
        }
    }
    /**
     * Registered in the constructor so registration happens before the activity starts. It is
     * shared by the WelcomeBackActivity launch and the email chooser.
     */
    ActivityResultLauncher welcomeBackLauncher;
    boolean needWelcomeBack=false;
    public EndCallActivity(){
        welcomeBackLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    needWelcomeBack = false;
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from calling reloadAds on views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer=null;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer is paused only when leaving for ChatActivity. Other pauses leave it running,
        // and isPaused is set only if a timer actually existed.
        if (isStartActivity){
            Log.e("sdklfl0", "1");
            if (countDownTimer!=null){
                countDownTimer.cancel();
                countDownTimer=null;
                isPaused=true;
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Set whenever the activity comes back from being stopped. Both launchers' result
        // callbacks run before onResume and clear it. So returning from the email chooser or from
        // ChatActivity doesn't open WelcomeBackActivity, and the latter re-enables the send button.
        needWelcomeBack = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needWelcomeBack is still true here only if neither launcher's callback ran since
        // onRestart, meaning the return came from somewhere else.
        if (needWelcomeBack && CheckAds.getInstance().isShowAds(this)){
            welcomeBackLauncher.launch(new Intent(this, WelcomeBackActivity.class));
        }

        if (isResume){
            if (isPaused){
                Log.e("sdklfl0", "2");
                startTimer(timeLeftInMillis);
                isPaused=false;
            }
            // This covers the send path, which closes the dialog without starting ads. When the
            // user returns from the mail app, the closed dialog is cleared, the slot is shown, and
            // the first load begins.
            if (ratingDialog!=null){
                if (!ratingDialog.isShowing()){
                    ratingDialog=null;
                    binding.nativeEnd.setVisibility(View.VISIBLE);
                    if (isReloadAds){
                        isReloadAds=false;
                        timeLeftInMillis=RemoteConfig.interval_reload_native*1000L;
                        loadAds();
                    }


                }
            }

        }

        if (!isResume){
            isResume = true;
        }

    }
    /**
     * Any existing timer is replaced. No timer is made offline or under the same ad conditions
     * that make loadAds hide the slot, so onFinish can only reload in a state where a load could
     * succeed.
     */
    private void startTimer(long timeLeft) {
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer=null;
        }
        if (!IsNetWork.haveNetworkConnection(this))return;
        if (CommonAdsApi.native_end.isEmpty() ||!RemoteConfig.native_end || !CheckAds.getInstance().isShowAds(this) || AdjustCommon.isDeviceOrganic(this))return;
        countDownTimer = new CountDownTimer(timeLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillis=millisUntilFinished;
                if (!IsNetWork.haveNetworkConnection(EndCallActivity.this)){
                    // Going offline cancels the timer without nulling it, so onFinish never runs.
                    // The slot keeps its current ad until startTimer is called again.
                    cancel();
                }
            }
            @Override
            public void onFinish() {
                // Skipped if a load is already running, so a countdown end never starts a second
                // overlapping request.
                if (isReloadAds){
                    isReloadAds=false;
                    reloadAds();
                }

            }
        }.start();
    }

}
