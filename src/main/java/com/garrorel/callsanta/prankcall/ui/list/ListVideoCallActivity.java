/*
 * Shows a two-column grid of callers from the server, starting with six placeholder cards that the
 * server's list then replaces. Tapping a card opens the video-call screen, sometimes after an
 * interstitial ad. The set-time dialog picks a caller and a delay, then schedules a broadcast to
 * VideoReceiver through AlarmManager. The videoCalls list is shared by the grid adapter and the
 * dialog adapter, so both are notified when it changes. isStartActivity blocks repeat taps until
 * the launched screen returns; isRestarted lets onResume show the welcome-back screen only after a
 * return from outside the app.
 */
package com.garrorel.callsanta.prankcall.ui.list;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.sapp.admob.Admob;
import com.ads.sapp.ads.CommonAd;
import com.ads.sapp.ads.CommonAdCallback;
import com.ads.sapp.ads.wrapper.ApAdError;
import com.ads.sapp.ads.wrapper.ApInterstitialAd;
import com.ads.sapp.util.CheckAds;
import com.garrorel.callsanta.prankcall.CallApiAds.ApiService;
import com.garrorel.callsanta.prankcall.CallApiAds.CommonAdsApi;
import com.garrorel.callsanta.prankcall.CallApiAds.RemoteConfig;
import com.garrorel.callsanta.prankcall.MyApplication;
import com.garrorel.callsanta.prankcall.R;
import com.garrorel.callsanta.prankcall.base.BaseActivitty;
import com.garrorel.callsanta.prankcall.databinding.ActivityListVideoCallBinding;
import com.garrorel.callsanta.prankcall.databinding.DialogSetTimeBinding;
import com.garrorel.callsanta.prankcall.ui.list.adapter.TimeAdapter;
import com.garrorel.callsanta.prankcall.ui.list.adapter.VideoAdapter;
import com.garrorel.callsanta.prankcall.ui.list.adapter.VideoItemAdapter;
import com.garrorel.callsanta.prankcall.ui.list.model.VideoCall;
import com.garrorel.callsanta.prankcall.ui.open.welcome.WelcomeBackActivity;
import com.garrorel.callsanta.prankcall.ui.video_call.VideoCallScreenActivity;
import com.garrorel.callsanta.prankcall.ui.video_call.receiver.VideoReceiver;
import com.garrorel.callsanta.prankcall.utils.FirebaseHelper;
import com.garrorel.callsanta.prankcall.utils.IdHelp;
import com.garrorel.callsanta.prankcall.utils.IsNetWork;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The callers from the app's server. A tap calls that caller now; the set-time button schedules the
 * call for later with an exact alarm.
 */
public class ListVideoCallActivity extends BaseActivitty<ActivityListVideoCallBinding> {
    /**
     * Placeholder cards shown until the server answers.
     */
    private static final int LOADING_CARDS = 6;
    /**
     * Delays in seconds offered by the dialog; pickedTime indexes this list, and showCall turns 15
     * into 15000 ms.
     */
    private final List<Integer> times = Arrays.asList(5, 10, 15, 30, 60);
    /**
     * Changed only on the UI thread; the grid adapter and the dialog adapter both read it.
     */
    private final List<VideoCall> videoCalls = new ArrayList<>();
    private VideoAdapter videoAdapter;
    private VideoItemAdapter videoItemAdapter;
    /**
     * The server request, disposed in onDestroy so its callbacks stop touching a destroyed screen.
     */
    private Disposable disposable;
    /**
     * Null until loaded and again after each shown ad; loadInterAll loads only while it is null,
     * so at most one is held.
     */
    private ApInterstitialAd interstitialAd;
    private AlarmManager alarmManager;
    private boolean isStartActivity = false;
    private boolean isRestarted = false;
    /**
     * Indices into videoCalls and times. As fields they outlive each dialog, so reopening the
     * dialog preselects the last choice.
     */
    private int pickedCaller = 0;
    private int pickedTime = 0;

    /**
     * Registered under BACK_LIST_ACTIVITY on the local broadcast manager in initView and
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver backListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Sent by the end-of-call screen on its way back here: no welcome-back for that return.
            isRestarted = false;
            // Checks the banner conditions again, since network or config may have changed during
            // the call.
            loadBanner();
        }
    };

    /**
     * Every screen started from here goes through this launcher. A result arrives just before
     * onResume, after onRestart has set isRestarted, so clearing it here keeps the welcome-back
     * screen from opening on returns from this app's own screens.
     */
    public ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                isRestarted = false;
                isStartActivity = false;
            });

    @Override
    public ActivityListVideoCallBinding getBinding() {
        return ActivityListVideoCallBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        FirebaseHelper.logEvent(this, "video_call_view");
        // Must be set before showSetTime's Save button or showCall use it.
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        LocalBroadcastManager.getInstance(this).registerReceiver(backListReceiver, new IntentFilter("BACK_LIST_ACTIVITY"));
        loadBanner();
        loadInterAll();
        // Placeholder cards carry the loading string as their name, which the Save button checks
        // to refuse scheduling them.
        for (int i = 0; i < LOADING_CARDS; i++) {
            videoCalls.add(new VideoCall(getString(R.string.loading), "", ""));
        }
        // The adapter reports the tapped position, which callNow uses to index videoCalls.
        videoAdapter = new VideoAdapter(this, this, videoCalls, this::callNow);
        binding.rvVideo.setLayoutManager(new GridLayoutManager(this, 2));
        binding.rvVideo.setAdapter(videoAdapter);
        // Runs after the adapter is set, so a fast reply always has an adapter to notify.
        loadCallers();
    }

    private void loadCallers() {
        // The request runs on the io scheduler, and both outcomes switch to the UI thread because
        // they touch the list, the adapters and Toast.
        disposable = ApiService.apiService.getCartoonFilesRx(ApiService.APP_KEY)
                .subscribeOn(Schedulers.io())
                .subscribe(list -> runOnUiThread(() -> {
                    // Clearing before adding replaces the placeholders instead of appending after
                    // them.
                    videoCalls.clear();
                    videoCalls.addAll(list);
                    videoAdapter.notifyDataSetChanged();
                    // The dialog adapter exists only once the dialog has been opened.
                    if (videoItemAdapter != null) {
                        videoItemAdapter.notifyDataSetChanged();
                    }
                }), error -> runOnUiThread(() ->
                        Toast.makeText(this, getString(IsNetWork.haveNetworkConnection(this)
                                ? R.string.loading_data_please_try_again_in_a_few_seconds
                                : R.string.no_internet_connection), Toast.LENGTH_SHORT).show()));
    }

    private void loadBanner() {
        // Network, a non-empty unit ID and the remote flag must all hold; otherwise the banner
        // area is hidden so it leaves no empty space.
        if (IsNetWork.haveNetworkConnection(this) && !CommonAdsApi.banner_all.isEmpty() && RemoteConfig.banner_all) {
            Admob.getInstance().loadBannerFloor(this, CommonAdsApi.banner_all);
            binding.rlBanner.setVisibility(View.VISIBLE);
        } else {
            binding.rlBanner.setVisibility(View.GONE);
        }
    }

    private void loadInterAll() {
        // Preloads one ad per gap; onAdClosedByTime clears interstitialAd, which allows the next
        // load.
        if (IsNetWork.haveNetworkConnection(this) && interstitialAd == null && !CommonAdsApi.inter_video.isEmpty() && RemoteConfig.inter_video) {
            interstitialAd = CommonAd.getInstance().getInterstitialAds(this, CommonAdsApi.inter_video);
        }
    }

    @Override
    public void bindView() {
        binding.ivBack.setOnClickListener(v -> onBack());
        binding.ivSetTime.setOnClickListener(v -> {
            FirebaseHelper.logEvent(this, "video_call_set_time_click");
            showSetTime();
        });
    }

    private void callNow(int position) {
        // Set before launching and cleared only by the launcher's callback, so quick repeated taps
        // start just one call screen.
        if (isStartActivity) {
            return;
        }
        FirebaseHelper.logEvent(this, "video_call_item_click");
        isStartActivity = true;
        Intent intent = new Intent(this, VideoCallScreenActivity.class);
        // The position is sent as a String, the form the receiver side reads under USER_POS.
        intent.putExtra(IdHelp.USER_POS, String.valueOf(position));
        intent.putExtra("videoCall", videoCalls.get(position));
        intent.putExtra("COUNT_INT", MyApplication.getActivityReferences());
        startActitvityWithAds(intent);
    }

    /**
     * Same gates as the other screens. The call rings once the ad has closed, or at once when no ad
     * is shown.
     */
    private void startActitvityWithAds(Intent intent) {
        // Both gaps are set in seconds and compared in ms. With
        // remote_interval_between_interstitial at 30, an ad shows only if more than 30000 ms have
        // passed since time_interval_old.
        if (IsNetWork.haveNetworkConnection(this) && interstitialAd != null && RemoteConfig.inter_video
                && System.currentTimeMillis() - RemoteConfig.interval_interstitial_from_start > RemoteConfig.remote_interval_interstitial_from_start_old * 1000L
                && System.currentTimeMillis() - RemoteConfig.time_interval_old > RemoteConfig.remote_interval_between_interstitial * 1000L) {
            CommonAd.getInstance().forceShowInterstitialByTime(this, interstitialAd, new CommonAdCallback() {
                @Override
                public void onAdClosedByTime() {
                    super.onAdClosedByTime();
                    // Uses a system-wide broadcast, not the local manager that backListReceiver
                    // listens on.
                    sendBroadcast(new Intent("ACTION_AD_CLOSED_BY_VIDEO_CALL"));
                    // Restarts the between-ads gap and swaps the used ad for a fresh preload.
                    RemoteConfig.time_interval_old = System.currentTimeMillis();
                    interstitialAd = null;
                    loadInterAll();
                }

                @Override
                public void onAdFailedToShow(@Nullable ApAdError adError) {
                    super.onAdFailedToShow(adError);
                    // No ad ran, so the call screen should ring as in the no-ad branch.
                    VideoCallScreenActivity.setShouldPlaySound(true);
                }

                @Override
                public void onNextAction() {
                    super.onNextAction();
                    // The call screen opens only here, after the ad flow ends, which keeps it
                    // behind the ad.
                    resultLauncher.launch(intent);
                }
            }, true);
        } else {
            // The sound flag is set before the launch so the call screen sees it when it starts.
            VideoCallScreenActivity.setShouldPlaySound(true);
            resultLauncher.launch(intent);
        }
    }

    private void showSetTime() {
        // A new dialog is built on each tap; nothing from an earlier dialog is reused except the
        // picked indices.
        Dialog dialog = new Dialog(this);
        DialogSetTimeBinding dialogBinding = DialogSetTimeBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The transparent window lets the layout's own background shapes show without a
            // default frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialogBinding.rvItemCall.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Stored in the field so a late server reply also refreshes this list; the callback writes
        // each pick back to pickedCaller.
        videoItemAdapter = new VideoItemAdapter(this, this, videoCalls, dialogBinding.rvItemCall, true, pickedCaller,
                position -> pickedCaller = position);
        dialogBinding.rvItemCall.setAdapter(videoItemAdapter);
        dialogBinding.rvStart.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        dialogBinding.rvStart.setAdapter(new TimeAdapter(this, times, dialogBinding.rvStart, pickedTime, position -> pickedTime = position));
        dialogBinding.ivClose.setOnClickListener(v -> dialog.dismiss());
        dialogBinding.tvSave.setOnClickListener(v -> {
            // Refuses to schedule while a placeholder is selected, since its empty fields describe
            // no caller.
            if (videoCalls.get(pickedCaller).getName().equals(getString(R.string.loading))) {
                Toast.makeText(this, getString(R.string.loading_data_please_try_again_in_a_few_seconds), Toast.LENGTH_SHORT).show();
                return;
            }
            // As ChatActivity's call button: without the exact-alarm permission, ask for it first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                // The dialog stays open, so after granting the permission the user can tap Save
                // again.
                resultLauncher.launch(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM));
                return;
            }
            // Looks up the delay by index, so pickedTime 2 schedules 15 seconds ahead.
            showCall(pickedCaller, videoCalls.get(pickedCaller), times.get(pickedTime));
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Schedules the call as ChatActivity does: an exact alarm that wakes VideoReceiver after duration
     * seconds. A newer schedule replaces the pending one.
     */
    private void showCall(int pos, VideoCall videoCall, int duration) {
        Intent intent = new Intent(this, VideoReceiver.class);
        intent.putExtra(IdHelp.USER_POS, String.valueOf(pos));
        intent.putExtra("videoCall", videoCall);
        // PendingIntent matching ignores extras, so the same class and request code 0 always reuse
        // one intent; FLAG_UPDATE_CURRENT swaps in the new caller.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC_WAKEUP wakes the device, and the AllowWhileIdle variant fires even in Doze; a
        // duration of 30 sets now plus 30000 ms.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + duration * 1000L, pendingIntent);
        Toast.makeText(this, getString(R.string.the_call_will_start_in_a_few_seconds), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBack() {
        // Tells the calling screen that this one closed normally.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Any return from the stopped state sets this; the launcher callback clears it when the
        // return came from a screen launched here.
        isRestarted = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Launched through resultLauncher so its return clears isRestarted; otherwise returning
        // from the welcome-back screen would trigger onRestart and open it again.
        if (isRestarted && CheckAds.getInstance().isShowAds(this)) {
            resultLauncher.launch(new Intent(this, WelcomeBackActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The local receiver holds a reference to this activity, so it must be released here.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(backListReceiver);
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
