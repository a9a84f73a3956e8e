/*
 * Robolectric tests open the call screens with AppRun.open and check them through shadows: the
 * private mediaPlayer field read by reflection, the shared Vibrator shadow and the torch state of
 * camera 0. setUp makes the ringtone playable and gives the device a flash and that camera, so
 * every part of startRinging can succeed. Ringing and video start are triggered either through the
 * static shouldPlaySound flags or by sending the ad-closed broadcasts directly, and timers are
 * advanced by turning the main looper with AppRun.runUntil.
 */
package com.garrorel.callsanta.prankcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.widget.ImageView;

import com.garrorel.callsanta.prankcall.ui.chat.ChatActivity;
import com.garrorel.callsanta.prankcall.ui.end.EndCallActivity;
import com.garrorel.callsanta.prankcall.ui.list.model.VideoCall;
import com.garrorel.callsanta.prankcall.ui.open.dialog.RatingDialog;
import com.garrorel.callsanta.prankcall.ui.video_call.FinalVideoCallActivity;
import com.garrorel.callsanta.prankcall.ui.video_call.VideoCallScreenActivity;
import com.garrorel.callsanta.prankcall.utils.IdHelp;
import com.garrorel.callsanta.prankcall.utils.SPUtils;
import com.garrorel.callsanta.prankcall.utils.SharePrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/**
 * Incoming call, video call, end of call.
 */
@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Its name is what the screens should show; its video URL is what FinalVideoCallActivity
     * should load.
     */
    private final VideoCall penguin = new VideoCall(11, "Penguin Pip", "http://127.0.0.1:1/penguin.png", "http://127.0.0.1:1/penguin.mp4");
    private final CameraManager cameraManager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);

    @Before
    public void setUp() {
        // Registers the default ringtone as a 1000 ms clip with no preparation delay, so the
        // shadow player accepts setDataSource, prepare and start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // Camera 0 is the first id startRinging finds, so it is the one whose torch torch() reads.
        shadowOf(cameraManager).addCamera("0", Shadow.newInstanceOf(CameraCharacteristics.class));
    }

    private static Object field(Object owner, String name) {
        try {
            // Only fields declared on the owner's own class are found; a missing name becomes
            // IllegalStateException.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Intent call() {
        // The extras initView reads: position 11, the caller and a count of 1.
        return new Intent(app, VideoCallScreenActivity.class).putExtra(IdHelp.USER_POS, "11").putExtra("videoCall", penguin).putExtra("COUNT_INT", 1);
    }

    private boolean vibrating() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    private boolean playing(VideoCallScreenActivity screen) {
        // Null before ringing and after stopRinging, both counted as not playing.
        MediaPlayer player = (MediaPlayer) field(screen, "mediaPlayer");
        return player != null && player.isPlaying();
    }

    private boolean torch() throws Exception {
        return shadowOf(cameraManager).getTorchMode("0");
    }

    @Test
    public void askedToRingItRingsWithSoundVibrationAndFlashAndStopsOnDecline() throws Exception {
        // The flag makes initView ring at once instead of waiting for the ad-closed broadcast.
        VideoCallScreenActivity.setShouldPlaySound(true);
        VideoCallScreenActivity screen = AppRun.open(call());
        assertEquals("Penguin Pip", screen.binding.tvName.getText().toString());
        assertTrue(playing(screen));
        assertTrue(vibrating());
        assertTrue(torch());

        // Decline runs onBack, which stops all three parts before finishing.
        screen.binding.ivButtonLeft.performClick();
        assertTrue(screen.isFinishing());
        assertFalse(playing(screen));
        assertFalse(vibrating());
        assertFalse(torch());
    }

    @Test
    public void eachSettingOffSilencesItsPartOfTheRing() throws Exception {
        String[] keys = {"SOUND", "VIBRATE", "FLASH"};
        for (String off : keys) {
            for (String key : keys) {
                // Every round rewrites all three settings, so a value left from the previous round
                // never leaks in.
                SPUtils.setBoolean(app, key, !key.equals(off));
            }
            VideoCallScreenActivity screen = AppRun.open(call().putExtra("callService", true));
            // The message names the setting that is off; e.g. in the VIBRATE round sound and flash
            // must run and vibration must not.
            assertEquals(off, !off.equals("SOUND"), playing(screen));
            assertEquals(off, !off.equals("VIBRATE"), vibrating());
            assertEquals(off, !off.equals("FLASH"), torch());
            // Vibrator and camera shadows are shared, so this round's ring has to stop here before
            // the next round's assertions read them.
            screen.onBackPressed();
        }
    }

    @Test
    public void withoutFlashItSaysSo() {
        // Overrides setUp's flash feature, so startRinging takes the toast branch.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        VideoCallScreenActivity.setShouldPlaySound(true);
        AppRun.open(call());
        assertEquals(app.getString(R.string.flash_is_not_available_on_this_device), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notAskedToRingItWaitsForTheAdToClose() throws Exception {
        // No flag and no callService extra, so the screen stays silent.
        VideoCallScreenActivity screen = AppRun.open(call());
        assertFalse(vibrating());
        assertFalse(playing(screen));
        app.sendBroadcast(new Intent("ACTION_AD_CLOSED_BY_VIDEO_CALL"));
        // Turns the main looper so the registered receiver gets the broadcast and starts ringing.
        AppRun.runUntil(() -> false, 50);
        assertTrue(vibrating());
        assertTrue(playing(screen));
    }

    @Test
    public void acceptOpensTheVideoCallWhichPlaysTheCallersVideoLooping() {
        VideoCallScreenActivity screen = AppRun.open(call());
        // The assertions that follow read the started intent right after the click, as the path
        // without an ad does.
        screen.binding.ivButtonRight.performClick();
        Intent next = AppRun.nextStarted();
        assertEquals(FinalVideoCallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra(IdHelp.USER_POS));
        assertEquals(1, next.getIntExtra("COUNT_INT", 0));
        assertTrue(screen.isFinishing());

        FinalVideoCallActivity video = AppRun.open(next);
        assertEquals(penguin.getUrl_videos(), shadowOf(video.binding.videoview).getVideoURIString());
        MediaPlayer player = new MediaPlayer();
        // Calls the video view's prepared listener with a fresh player to check that the screen
        // sets looping on it.
        shadowOf(video.binding.videoview).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
    }

    @Test
    public void videoWaitsForTheAdClosedBroadcastWhenNotAsked() {
        // Opened without first setting the play flag, so the video URI stays unset until
        // ACTION_AD_CLOSED arrives.
        FinalVideoCallActivity video = AppRun.open(new Intent(app, FinalVideoCallActivity.class).putExtra("videoCall", penguin));
        assertNull(shadowOf(video.binding.videoview).getVideoURIString());
        app.sendBroadcast(new Intent("ACTION_AD_CLOSED"));
        AppRun.runUntil(() -> false, 50);
        assertEquals(penguin.getUrl_videos(), shadowOf(video.binding.videoview).getVideoURIString());
    }

    private static int imageOf(ImageView view) {
        // The drawable resource id the image was created from, used to tell the button icons
        // apart.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void videoCallButtonsToggleTheTimerCountsAndEndCallOpensTheEndScreen() {
        FinalVideoCallActivity.setShouldPlaySound(true);
        FinalVideoCallActivity video = AppRun.open(new Intent(app, FinalVideoCallActivity.class)
                .putExtra(IdHelp.USER_POS, "11").putExtra("videoCall", penguin).putExtra("COUNT_INT", 1));
        video.binding.mutemicvideo.performClick();
        // Each tap flips the icon; two taps restore the first one.
        assertEquals(R.drawable.ic_no_micro_call, imageOf(video.binding.mutemicvideo));
        video.binding.mutemicvideo.performClick();
        assertEquals(R.drawable.ic_micro_call, imageOf(video.binding.mutemicvideo));
        AppRun.runUntil(() -> false, 300);
        video.binding.mutevideocall.performClick();
        assertEquals(R.drawable.ic_no_video_call, imageOf(video.binding.mutevideocall));
        video.binding.mutevideocall.performClick();
        assertEquals(R.drawable.ic_video_call1, imageOf(video.binding.mutevideocall));

        // With the 300 ms above, 3300 ms of app time have passed, which the timer shows as 00:03
        // in whole seconds.
        AppRun.runUntil(() -> false, 3000);
        assertEquals("00:03", video.binding.tvTime.getText().toString());
        video.binding.endcallvideo.performClick();
        // End call starts the end screen for a result and passes the shown time as TIME_END.
        Intent end = shadowOf(video).getNextStartedActivityForResult().intent;
        assertEquals(EndCallActivity.class.getName(), end.getComponent().getClassName());
        assertEquals("00:03", end.getStringExtra(IdHelp.TIME_END));
        assertEquals("Penguin Pip", end.<VideoCall>getParcelableExtra("videoCall").getName());
    }

    @Test
    public void callTimerStopsOnceTheScreenIsDestroyed() {
        FinalVideoCallActivity.setShouldPlaySound(true);
        ActivityController<FinalVideoCallActivity> controller = Robolectric.buildActivity(FinalVideoCallActivity.class,
                new Intent(app, FinalVideoCallActivity.class).putExtra("videoCall", penguin)).setup();
        AppRun.runUntil(() -> false, 2000);
        controller.pause().stop().destroy();
        // The first wait lets any tick already scheduled land; the text taken after it must then
        // stay the same for 2000 more ms.
        AppRun.runUntil(() -> false, 1100);
        String shown = controller.get().binding.tvTime.getText().toString();
        AppRun.runUntil(() -> false, 2000);
        assertEquals(shown, controller.get().binding.tvTime.getText().toString());
    }

    private Intent end() {
        return new Intent(app, EndCallActivity.class).putExtra(IdHelp.USER_POS, "11").putExtra(IdHelp.TIME_END, "01:05").putExtra("videoCall", penguin);
    }

    @Test
    public void endScreenShowsTheTimeAndTheRatingDialogAndSendMessageOpensTheChat() {
        EndCallActivity end = AppRun.open(end());
        assertEquals("01:05", end.binding.tvTime.getText().toString());
        // A fresh test application starts unrated, so the end screen shows the rating dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RatingDialog && dialog.isShowing());

        end.binding.tvSendMess.performClick();
        Intent chat = shadowOf(end).getNextStartedActivityForResult().intent;
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("11", chat.getStringExtra(IdHelp.USER_POS));
        assertEquals("Penguin Pip", chat.<VideoCall>getParcelableExtra("videoCall").getName());
        // Only a positive count is required, not the exact value.
        assertTrue(chat.getIntExtra("COUNT_INT", 0) > 0);
    }

    @Test
    public void endScreenOfARatedAppShowsNoDialogAndBackReturns() {
        // Marks the app rated first, so no rating dialog may appear.
        SharePrefUtils.forceRated(app);
        EndCallActivity end = AppRun.open(end());
        assertNull(ShadowDialog.getLatestDialog());
        end.binding.ivBack.performClick();
        // Back reports RESULT_OK and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(end).getResultCode());
        assertTrue(end.isFinishing());
    }
}
