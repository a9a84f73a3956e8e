/*
 * Runs a video-call screen: a remote video from the launching VideoCall loops in a VideoView while
 * the front camera previews on a SurfaceView and a timer counts up from when initView ran.
 * initView reads the extras, opens the camera and starts the timer, and bindView wires the end,
 * camera and mic buttons. The camera, isCameraRunning and the parity of cameraToggleCount are
 * shared by the toggle, switch and stop methods, and onPause, onDestroy and the end button each
 * release the camera. Playback starts from the static shouldPlaySound flag or from an
 * ACTION_AD_CLOSED broadcast. Ending the call passes id, elapsed time, VideoCall and count to
 * EndCallActivity, sometimes after an interstitial ad, and then finishes this screen.
 */
package com.garrorel.callsanta.prankcall.ui.video_call;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ads.sapp.admob.Admob;
import com.ads.sapp.ads.CommonAd;
import com.ads.sapp.ads.CommonAdCallback;
import com.ads.sapp.ads.wrapper.ApInterstitialAd;
import com.garrorel.callsanta.prankcall.CallApiAds.CommonAdsApi;
import com.garrorel.callsanta.prankcall.CallApiAds.RemoteConfig;
import com.garrorel.callsanta.prankcall.R;
import com.garrorel.callsanta.prankcall.base.BaseActivitty;
import com.garrorel.callsanta.prankcall.databinding.ActivityFvFinalVideoCallBinding;
import com.garrorel.callsanta.prankcall.ui.end.EndCallActivity;
import com.garrorel.callsanta.prankcall.ui.list.model.VideoCall;
import com.garrorel.callsanta.prankcall.utils.FirebaseHelper;
import com.garrorel.callsanta.prankcall.utils.IdHelp;
import com.garrorel.callsanta.prankcall.utils.IsNetWork;

import java.io.IOException;

/**
 * The three surface callbacks are empty; the camera is bound to previewHolder whenever it is
 * opened, not when the surface appears.
 */
public class FinalVideoCallActivity extends BaseActivitty<ActivityFvFinalVideoCallBinding> implements SurfaceHolder.Callback {

    private boolean isMicro = true;
    private boolean isCamera = true;

    /**
     * Static so launching code can set it before this activity exists; initView resets it to
     * false, so only the first screen created after each setShouldPlaySound(true) starts the video
     * this way.
     */
    private static boolean shouldPlaySound = false;

    SurfaceHolder previewHolder;
    Camera camera;
    /**
     * Starts true because initView opens the camera without setting this flag; stopCamera releases
     * only when it is true, and toggleCamera reopens only when it is false.
     */
    boolean isCameraRunning = true;
    int cameraId = 0;
    /**
     * Even means the camera is shown and the next toggle turns it off; odd means it is hidden and
     * the next toggle turns it on. It is only ever incremented, so only its parity matters.
     */
    private int cameraToggleCount = 0;
    ApInterstitialAd interstitialAd;

    private VideoCall videoCall;

    public static void setShouldPlaySound(boolean play) {
        shouldPlaySound = play;
    }

    /**
     * Overwritten in initView with the USER_POS extra, which is null if the launcher sent none.
     */
    private String videoCallId = "0";
    private String time = "00:00";
    private boolean isResume = false;

    Uri videoUri;
    /**
     * Passed unchanged to EndCallActivity as COUNT_INT; 1 when the extra is absent.
     */
    private int countInt = 1;

    @Override
    public void onBack() {
    }

    @Override
    public ActivityFvFinalVideoCallBinding getBinding() {
        return ActivityFvFinalVideoCallBinding.inflate(getLayoutInflater());
    }

    @Override
    public void bindView() {
        // isStartActivity makes rapid taps launch EndCallActivity once; the flag is cleared again
        // only in resultLauncher's callback.
        binding.endcallvideo.setOnClickListener(view -> {
            if (!isStartActivity) {
                FirebaseHelper.logEvent(this, "video_calling_end_call_click");
                isStartActivity = true;
                Intent intent = new Intent(this, EndCallActivity.class);
                intent.putExtra(IdHelp.USER_POS, videoCallId);
                Log.e("sdlkflsdf", String.valueOf(videoCallId));
                // time holds the last value the timer wrote, so the end screen gets the duration
                // as displayed, such as "01:05".
                intent.putExtra(IdHelp.TIME_END, time);
                intent.putExtra("videoCall", videoCall);
                intent.putExtra("COUNT_INT", countInt);
                if (binding.videoview.isPlaying()) {
                    binding.videoview.pause();
                }

                // The camera is released before any ad shows; stopCamera then finds camera null
                // and does nothing.
                stopCamera1();
                stopCamera();

                startActitvityWithAds(intent);
            }
        });

        // Same state machine as toggleCamera, except that a startPreview failure here is not
        // caught on its own.
        binding.mutevideocall.setOnClickListener(view -> {
            if (cameraToggleCount % 2 == 0) {
                FirebaseHelper.logEvent(this, "video_calling_video_click");
                stopCamera();
                binding.previewView.setVisibility(View.INVISIBLE);
                binding.camevv.setVisibility(View.INVISIBLE);
                cameraToggleCount++;
                binding.mutevideocall.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_no_video_call));
            } else {
                cameraToggleCount++;
                binding.previewView.setVisibility(View.VISIBLE);
                binding.camevv.setVisibility(View.VISIBLE);

                if (!isCameraRunning) {
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    int numberOfCameras = Camera.getNumberOfCameras();
                    // Each front-facing index is tried; a RuntimeException from open, such as a
                    // busy camera, is swallowed, and if no open succeeds camera stays null and the
                    // preview block is skipped.
                    for (int i = 0; i < numberOfCameras; i++) {
                        Camera.getCameraInfo(i, cameraInfo);
                        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            try {
                                camera = Camera.open(i);
                                cameraId = i;
                            } catch (RuntimeException e) {
                            }
                        }
                    }

                    if (camera != null) {
                        try {
                            camera.setPreviewDisplay(previewHolder);
                            camera.startPreview();
                            isCameraRunning = true;
                            camera.setDisplayOrientation(90);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                binding.mutevideocall.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_video_call1));
            }
        });


        binding.mutemicvideo.setOnClickListener(view -> {
            FirebaseHelper.logEvent(this, "video_calling_mute_click");
            // isMicro only chooses which icon is shown; nothing in this class routes audio from
            // it.
            isMicro = !isMicro;
            if (isMicro) {
                binding.mutemicvideo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_micro_call));
            } else {
                binding.mutemicvideo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_no_micro_call));
            }
        });
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public void initView() {

        // Unregistered in onDestroy; on Android 13 and later it is marked not exported, so
        // broadcasts from other apps are not delivered to it.
        IntentFilter filter = new IntentFilter("ACTION_AD_CLOSED");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(adClosedReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(adClosedReceiver, filter);
        }

        FirebaseHelper.logEvent(this, "video_calling_view");
        // The worker thread at once posts everything to the main thread, so the network check,
        // banner load and visibility change all run there. The banner shows only with a
        // connection, a non-empty unit id and the remote flag on.
        new Thread(() -> runOnUiThread(() -> {
            if (IsNetWork.haveNetworkConnection(FinalVideoCallActivity.this) && !CommonAdsApi.banner_all.isEmpty() && RemoteConfig.banner_all) {
                Admob.getInstance().loadBannerFloor(this, CommonAdsApi.banner_all);
                binding.rlBanner.setVisibility(View.VISIBLE);
            } else {
                binding.rlBanner.setVisibility(View.GONE);
            }
        })).start();

        // Starts loading the end-of-call interstitial early so it can be ready when the end button
        // is tapped.
        loadInterAll();

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        PowerManager.WakeLock wakeLock =
                powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "Tag");

        wakeLock.setReferenceCounted(false);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = getIntent();
        videoCallId = intent.getStringExtra(IdHelp.USER_POS);
        // May be null if the extra is missing; the video setup below and in adClosedReceiver then
        // does nothing.
        videoCall = intent.getParcelableExtra("videoCall");
        countInt = intent.getIntExtra("COUNT_INT", 1);

        previewHolder = binding.previewView.getHolder();
        previewHolder.addCallback(this);
        previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        // Same lookup as toggleCamera but without recording cameraId, so cameraId stays 0 after
        // this loop.
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    camera = Camera.open(i);
                } catch (RuntimeException e) {
                }
            }
        }

        // The preview is bound to previewHolder right away; the delayed double toggle below
        // releases and reopens it 200 ms later on the same holder.
        if (camera != null) {
            try {
                camera.setPreviewDisplay(previewHolder);
                camera.startPreview();
                camera.setDisplayOrientation(90);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        binding.rotateCamera.setOnClickListener(view -> {
            try {
                FirebaseHelper.logEvent(this, "video_calling_camera_click");
                // switchCamera throws if camera is null or the other index cannot be opened; this
                // catch absorbs it, leaving the screen running without a camera.
                switchCamera();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Reset before use so a recreated activity does not replay unless setShouldPlaySound(true)
        // is called again.
        if (shouldPlaySound) {
            shouldPlaySound = false;
            if (videoCall != null) {
                try {
                    // A parse failure is ignored and leaves the VideoView without a source.
                    binding.videoview.setVideoURI(Uri.parse(videoCall.getUrl_videos()));
                    videoUri = Uri.parse(videoCall.getUrl_videos());
                } catch (Exception ignored) {
                }

                binding.videoview.setOnPreparedListener(mp -> {
                    // Once prepared, the video is scaled to fit, started and looped, so it plays
                    // until paused by the end button or onDestroy.
                    mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    binding.videoview.start();
                    mp.setLooping(true);

                });
            }

        }

        // Two toggles flip the parity of cameraToggleCount twice, so the visible state is
        // unchanged. From 0 it goes to 1 and then 2: the first call releases the camera opened
        // above and the second reopens it on previewHolder.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            toggleCamera();
            toggleCamera();
        }, 200);
        // The no-argument Handler binds to the current thread's looper, the main thread here, so
        // setText runs on the UI thread.
        Handler handler = new Handler();

        final long startTime = SystemClock.elapsedRealtime();

        handler.post(new Runnable() {
            @SuppressLint("DefaultLocale")
            @Override
            public void run() {
                // Example: 3,725,000 ms gives seconds 5, minutes 2, hours 1 and "01:02:05"; 65,000
                // ms gives hours 0 and "01:05". Hours wrap at 24.
                final long elapsedMillis = SystemClock.elapsedRealtime() - startTime;
                final long seconds = (elapsedMillis / 1000) % 60;
                final long minutes = (elapsedMillis / (1000 * 60)) % 60;
                final long hours = (elapsedMillis / (1000 * 60 * 60)) % 24;

                if (hours > 0) {
                    time = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                } else {
                    time = String.format("%02d:%02d", minutes, seconds);
                }

                binding.tvTime.setText(time);

                // The first run is posted at once so "00:00" shows immediately; rescheduling stops
                // once the activity is destroyed.
                if (!isDestroyed()) {
                    handler.postDelayed(this, 1000);
                }
            }
        });
    }


    private void loadInterAll() {
        new Thread(() -> {
            // Skips loading while an ad is already held; null and empty ids are rejected, and the
            // load itself runs on the main thread.
            if (IsNetWork.haveNetworkConnection(FinalVideoCallActivity.this) && interstitialAd == null) {
                if (CommonAdsApi.inter_end != null && !CommonAdsApi.inter_end.isEmpty() && RemoteConfig.inter_end) {
                    runOnUiThread(() -> interstitialAd = CommonAd.getInstance().getInterstitialAds(FinalVideoCallActivity.this, CommonAdsApi.inter_end));
                }
            }
        }).start();
    }

    /**
     * On an even count it releases the camera and hides both views; on an odd count it shows them
     * and, if the camera is not running, reopens a front camera on previewHolder. Called in pairs
     * after a delay to restart the preview without changing the user's choice.
     */
    private void toggleCamera() {
        if (cameraToggleCount % 2 == 0) {
            stopCamera();
            binding.previewView.setVisibility(View.INVISIBLE);
            binding.camevv.setVisibility(View.INVISIBLE);
            cameraToggleCount++;
            binding.mutevideocall.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_no_video_call));
        } else {
            cameraToggleCount++;
            binding.previewView.setVisibility(View.VISIBLE);
            binding.camevv.setVisibility(View.VISIBLE);

            if (!isCameraRunning) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                int numberOfCameras = Camera.getNumberOfCameras();
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        try {
                            camera = Camera.open(i);
                            cameraId = i;
                        } catch (RuntimeException e) {
                        }
                    }
                }

                if (camera != null) {
                    try {
                        camera.setPreviewDisplay(previewHolder);
                        try {
                            camera.startPreview();
                        } catch (Exception e) {
                            // A failed startPreview is only logged; isCameraRunning is still set
                            // true so a later stopCamera releases the opened camera.
                            Log.e("sdlkfkk", "toggleCamera: " + e.getMessage());
                        }
                        isCameraRunning = true;
                        camera.setDisplayOrientation(90);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            binding.mutevideocall.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_video_call1));
        }
    }

    private boolean isStartActivity = false;

    /**
     * An ad is shown only with a connection, an id and the remote flag, more than
     * remote_interval_interstitial_from_start_old seconds since interval_interstitial_from_start,
     * and more than remote_interval_between_interstitial seconds since the last ad. With an
     * interval of 30, an ad closed 20,000 ms ago blocks another. In every other case, or on an
     * exception, EndCallActivity launches at once and this activity finishes.
     */
    private void startActitvityWithAds(Intent intent) {
        runOnUiThread(() -> {
            if (IsNetWork.haveNetworkConnection(FinalVideoCallActivity.this) && !CommonAdsApi.inter_end.isEmpty() && RemoteConfig.inter_end) {
                if (System.currentTimeMillis() - RemoteConfig.interval_interstitial_from_start > RemoteConfig.remote_interval_interstitial_from_start_old * 1000L) {
                    if (System.currentTimeMillis() - RemoteConfig.time_interval_old > RemoteConfig.remote_interval_between_interstitial * 1000L) {
                        try {
                            if (interstitialAd != null) {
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
                                        finish();
                                    }
                                }, true);
                            } else {
                                // No ad is held, so it navigates at once and requests a new ad for
                                // a later call.
                                resultLauncher.launch(intent);
                                finish();
                                interstitialAd = null;
                                loadInterAll();
                            }
                        } catch (Exception e) {
                            resultLauncher.launch(intent);
                            finish();
                        }
                    } else {
                        resultLauncher.launch(intent);
                        finish();
                    }
                } else {
                    resultLauncher.launch(intent);
                    finish();
                }
            } else {
                resultLauncher.launch(intent);
                finish();
            }
        });
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
    }


    @Override
    public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {

    }

    /**
     * Releases and clears the camera only while it is running, so calls with no camera or a
     * stopped one do nothing.
     */
    private void stopCamera() {
        if (camera != null && isCameraRunning) {
            camera.stopPreview();
            camera.release();
            camera = null;
            isCameraRunning = false;
        }
    }

    /**
     * Same guards as stopCamera, so whichever of the pair runs second finds camera null and does
     * nothing.
     */
    private void stopCamera1() {
        if (camera != null && isCameraRunning) {
            camera.stopPreview();
            camera.release();
            camera = null;
            isCameraRunning = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(adClosedReceiver);
        if (binding.videoview.isPlaying()) {
            binding.videoview.pause(); // Dừng video khi Activity bị destroy
        }
        stopCamera1();
        stopCamera();
    }

    @Override
    protected void onPause() {
        // Frees the camera while the screen is in the background; onResume reopens it with the
        // double toggle.
        stopCamera1();
        stopCamera();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume because initView already scheduled this. Later, with count 2
        // and the camera released in onPause, the first toggle hides (count 3) and the second
        // shows and reopens (count 4); with count 3 it ends at 5 with the camera off, keeping the
        // user's choice.
        if (isResume) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                toggleCamera();
                toggleCamera();
            }, 200);
        }

        if (!isResume) isResume = true;

    }

    /**
     * Releases the current camera, then opens index 1 if cameraId is 0 and index 0 otherwise,
     * alternating between the first two indices. It needs a non-null camera; the rotate button's
     * catch handles the exceptions.
     */
    public void switchCamera() {
        camera.stopPreview();
        camera.release();
        // Cleared as stopCamera does, so a failed open below leaves no released camera to stop.
        camera = null;
        isCameraRunning = false;

        if (cameraId == 0) {
            camera = Camera.open(1);
            cameraId = 1;
        } else {
            camera = Camera.open(0);
            cameraId = 0;
        }

        if (camera != null) {
            try {
                camera.setPreviewDisplay(previewHolder);
                camera.startPreview();
                isCameraRunning = true;
                camera.setDisplayOrientation(90);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the same looping playback as initView's shouldPlaySound path when ACTION_AD_CLOSED
     * arrives; each such broadcast sets the video source again.
     */
    private final BroadcastReceiver adClosedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_AD_CLOSED".equals(intent.getAction())) {

                if (videoCall != null) {
                    try {
                        binding.videoview.setVideoURI(Uri.parse(videoCall.getUrl_videos()));
                        videoUri = Uri.parse(videoCall.getUrl_videos());
                    } catch (Exception ignored) {
                    }

                    binding.videoview.setOnPreparedListener(mp -> {
                        mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                        binding.videoview.start();
                        mp.setLooping(true);

                    });
                }

            }
        }
    };
    /**
     * Created as a field initializer so it is registered before the activity starts, as
     * registerForActivityResult requires. The callback clears isStartActivity so the end button
     * can launch again.
     */
    public ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                isStartActivity = false;

            });

}
