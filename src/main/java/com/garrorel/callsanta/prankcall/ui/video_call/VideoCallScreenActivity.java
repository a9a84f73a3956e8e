/*
 * initView registers a receiver for the ad-closed broadcast, reads the caller extras, preloads the
 * call interstitial and rings at once when asked. mediaPlayer, vibrator and torchCameraId hold the
 * three ring parts: startRinging fills them and stopRinging releases and nulls them. Accept stops
 * the ring and forwards the caller extras to FinalVideoCallActivity, through the interstitial when
 * its timing rules allow; Decline, onPause and onDestroy stop the ring, and onDestroy also
 * unregisters the receiver.
 */
package com.garrorel.callsanta.prankcall.ui.video_call;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ads.sapp.ads.CommonAd;
import com.ads.sapp.ads.CommonAdCallback;
import com.ads.sapp.ads.wrapper.ApAdError;
import com.ads.sapp.ads.wrapper.ApInterstitialAd;
import com.bumptech.glide.Glide;
import com.garrorel.callsanta.prankcall.CallApiAds.CommonAdsApi;
import com.garrorel.callsanta.prankcall.CallApiAds.RemoteConfig;
import com.garrorel.callsanta.prankcall.R;
import com.garrorel.callsanta.prankcall.base.BaseActivitty;
import com.garrorel.callsanta.prankcall.databinding.ActivityCallVideoNewBinding;
import com.garrorel.callsanta.prankcall.ui.list.model.VideoCall;
import com.garrorel.callsanta.prankcall.utils.FirebaseHelper;
import com.garrorel.callsanta.prankcall.utils.IdHelp;
import com.garrorel.callsanta.prankcall.utils.IsNetWork;
import com.garrorel.callsanta.prankcall.utils.SPUtils;

/**
 * Incoming call from the caller. It rings (sound, vibration and flash, each only when its setting
 * is on) at once when asked to before it opened or when the alarm service opened it, otherwise when
 * the interstitial before it closes. Accept goes to the video call, Decline ends it.
 */
public class VideoCallScreenActivity extends BaseActivitty<ActivityCallVideoNewBinding> {
    /**
     * Static and consumed once in initView, like FinalVideoCallActivity's flag.
     */
    private static boolean shouldPlaySound = false;

    /**
     * Replaced in initView by the USER_POS extra, which is null when the intent lacks it.
     */
    private String videoCallId = "0";
    private VideoCall videoCall;
    private int countInt = 1;
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;
    private String torchCameraId;
    private ApInterstitialAd interstitialAd;
    /**
     * Set on the first Accept tap and never cleared, so further taps do nothing while the screen
     * is closing.
     */
    private boolean isStartActivity = false;

    public static void setShouldPlaySound(boolean play) {
        shouldPlaySound = play;
    }

    private final BroadcastReceiver adClosedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startRinging();
        }
    };

    @Override
    public ActivityCallVideoNewBinding getBinding() {
        return ActivityCallVideoNewBinding.inflate(getLayoutInflater());
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public void initView() {
        FirebaseHelper.logEvent(this, "incoming_call_view");
        IntentFilter filter = new IntentFilter("ACTION_AD_CLOSED_BY_VIDEO_CALL");
        // From API 33 the receiver is registered as not exported, so it only hears this app's own
        // broadcasts; the action string must match the one the ad flow sends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(adClosedReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(adClosedReceiver, filter);
        }
        Intent intent = getIntent();
        videoCallId = intent.getStringExtra(IdHelp.USER_POS);
        // Without a videoCall extra the name and avatar keep their layout defaults.
        videoCall = intent.getParcelableExtra("videoCall");
        countInt = intent.getIntExtra("COUNT_INT", 1);
        if (videoCall != null) {
            binding.tvName.setText(videoCall.getName());
            Glide.with(this).load(videoCall.getUrl_image()).error(R.drawable.ic_no_avatar_item).into(binding.ivAvatar);
        }
        loadInterCall();
        if (shouldPlaySound || intent.getBooleanExtra("callService", false)) {
            // Cleared before ringing so the next incoming screen does not inherit the request.
            shouldPlaySound = false;
            startRinging();
        }
    }

    private void loadInterCall() {
        if (IsNetWork.haveNetworkConnection(this) && !CommonAdsApi.inter_call.isEmpty() && RemoteConfig.inter_call) {
            interstitialAd = CommonAd.getInstance().getInterstitialAds(this, CommonAdsApi.inter_call);
        }
    }

    private void startRinging() {
        // Any running part makes the whole call a no-op, so a second trigger never stacks a second
        // player or pattern; with all three settings off the fields stay null and nothing runs.
        if (mediaPlayer != null || vibrator != null || torchCameraId != null) {
            return;
        }
        if (SPUtils.getBoolean(this, "SOUND", true)) {
            try {
                mediaPlayer = new MediaPlayer();
                // The default ringtone, looped and prepared synchronously before start; if
                // setDataSource or prepare throws, mediaPlayer stays set but unstarted, which
                // stopRinging handles.
                mediaPlayer.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception e) {
                // A device without a usable ringtone still shows the call, silently.
                e.printStackTrace();
            }
        }
        if (SPUtils.getBoolean(this, "VIBRATE", true)) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Pattern {0, 800, 600} with repeat index 0: start now, vibrate 800 ms, pause 600 ms,
            // and loop from the start until cancel().
            vibrator.vibrate(new long[]{0, 800, 600}, 0);
        }
        if (SPUtils.getBoolean(this, "FLASH", true)) {
            CameraManager cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
            try {
                // No flash feature or no camera shows the toast and leaves torchCameraId null.
                if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) || cameraManager.getCameraIdList().length == 0) {
                    Toast.makeText(this, getString(R.string.flash_is_not_available_on_this_device), Toast.LENGTH_SHORT).show();
                } else {
                    // The id is stored before setTorchMode so the catch can reset it if turning
                    // the torch on fails.
                    torchCameraId = cameraManager.getCameraIdList()[0];
                    cameraManager.setTorchMode(torchCameraId, true);
                }
            } catch (Exception e) {
                torchCameraId = null;
                Toast.makeText(this, getString(R.string.flash_is_not_available_on_this_device), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void stopRinging() {
        if (mediaPlayer != null) {
            try {
                // stop() on a player that never started throws IllegalStateException; it is
                // swallowed so release() still runs.
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
        if (torchCameraId != null) {
            try {
                ((CameraManager) getSystemService(CAMERA_SERVICE)).setTorchMode(torchCameraId, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            torchCameraId = null;
        }
    }

    @Override
    public void bindView() {
        binding.ivButtonRight.setOnClickListener(v -> {
            if (!isStartActivity) {
                FirebaseHelper.logEvent(this, "incoming_call_accept_click");
                isStartActivity = true;
                // Stops the ring before leaving so nothing keeps sounding behind the next screen.
                stopRinging();
                Intent intent = new Intent(this, FinalVideoCallActivity.class);
                intent.putExtra(IdHelp.USER_POS, videoCallId);
                intent.putExtra("videoCall", videoCall);
                intent.putExtra("COUNT_INT", countInt);
                startActitvityWithAds(intent);
            }
        });
        binding.ivButtonLeft.setOnClickListener(v -> {
            FirebaseHelper.logEvent(this, "incoming_call_decline_click");
            onBack();
        });
    }

    /**
     * The inter_call pattern of the sibling screens: a shown ad tells the video call to start when it
     * closes; every path without an ad starts the video at once.
     */
    private void startActitvityWithAds(Intent intent) {
        // Shows the ad only with network, a loaded ad, the remote switch on, and both gaps passed,
        // each measured in ms against a setting in seconds. E.g. with
        // remote_interval_between_interstitial at 30, 30000 ms must have passed since
        // time_interval_old.
        if (IsNetWork.haveNetworkConnection(this) && interstitialAd != null && RemoteConfig.inter_call
                && System.currentTimeMillis() - RemoteConfig.interval_interstitial_from_start > RemoteConfig.remote_interval_interstitial_from_start_old * 1000L
                && System.currentTimeMillis() - RemoteConfig.time_interval_old > RemoteConfig.remote_interval_between_interstitial * 1000L) {
            CommonAd.getInstance().forceShowInterstitialByTime(this, interstitialAd, new CommonAdCallback() {
                @Override
                public void onAdClosedByTime() {
                    super.onAdClosedByTime();
                    // Tells the video call screen, which waits for this action when not asked to
                    // play at once, to start its video.
                    sendBroadcast(new Intent("ACTION_AD_CLOSED"));
                    // Restarts the gap between interstitials; the shown ad is dropped next so it
                    // is not reused.
                    RemoteConfig.time_interval_old = System.currentTimeMillis();
                    interstitialAd = null;
                }

                @Override
                public void onAdFailedToShow(@Nullable ApAdError adError) {
                    super.onAdFailedToShow(adError);
                    // A failed show sets the flag so the video screen plays at once rather than
                    // waiting for the close broadcast.
                    FinalVideoCallActivity.setShouldPlaySound(true);
                }

                @Override
                public void onNextAction() {
                    super.onNextAction();
                    startActivity(intent);
                    finish();
                }
            }, true);
        } else {
            // Set before startActivity so the new screen's start reads it.
            FinalVideoCallActivity.setShouldPlaySound(true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBack() {
        stopRinging();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onPause() {
        // Leaving the screen silences it; coming back does not resume the ring unless it is
        // triggered again.
        super.onPause();
        stopRinging();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView; stopRinging here is a no-op when Decline or
        // onPause already ran it.
        unregisterReceiver(adClosedReceiver);
        stopRinging();
    }
}
