/*
 * Covers the home screen, the caller list with its direct call, and the scheduled call path from
 * dialog to exact alarm, receiver, service and ringing call screen. setUp calls AppRun.server(),
 * and tearDown serves AppRun.DATA again because some tests serve a temp folder or nothing. Started
 * activities are read from the shadow of the activity that launched them, and results are fed back
 * with receiveResult so home can open its next screen. The last test replaces RxJava's io
 * scheduler so that queued work waits in a list, which lets it open a dialog before the callers
 * arrive; it resets the plugins in finally.
 */
package com.garrorel.callsanta.prankcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrorel.callsanta.prankcall.CallApiAds.CommonAdsApi;
import com.garrorel.callsanta.prankcall.CallApiAds.RemoteConfig;
import com.garrorel.callsanta.prankcall.ui.list.ListVideoCallActivity;
import com.garrorel.callsanta.prankcall.ui.list.model.VideoCall;
import com.garrorel.callsanta.prankcall.ui.main.MainActivity;
import com.garrorel.callsanta.prankcall.ui.message.MessageActivity;
import com.garrorel.callsanta.prankcall.ui.open.setting.SettingActivity;
import com.garrorel.callsanta.prankcall.ui.video_call.VideoCallScreenActivity;
import com.garrorel.callsanta.prankcall.ui.video_call.receiver.VideoReceiver;
import com.garrorel.callsanta.prankcall.ui.video_call.service.VideoCallAlarmService;
import com.garrorel.callsanta.prankcall.utils.IdHelp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Home, caller list with call now, scheduled call.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAndCallsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppRun.server();
    }

    @After
    public void tearDown() throws Exception {
        AppRun.serve(AppRun.DATA);
    }

    /**
     * Reads the next activity started for a result. Calling .intent on a null result throws, so
     * this is only used where a start is expected.
     */
    private static Intent nextForResult(Activity activity) {
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /**
     * For each of the three home buttons, a tap starts the matching screen and a second tap while
     * that screen is open starts nothing. Feeding back RESULT_OK for the opened intent lets the
     * next button start its own screen.
     */
    @Test
    public void homeButtonsOpenTheirScreensAndEachReturnsHome() {
        MainActivity home = AppRun.open(new Intent(app, MainActivity.class));
        Object[][] buttons = {{home.binding.ivVideoCall, ListVideoCallActivity.class},
                {home.binding.ivMessage, MessageActivity.class}, {home.binding.ivSetting, SettingActivity.class}};
        for (Object[] button : buttons) {
            ((View) button[0]).performClick();
            Intent opened = nextForResult(home);
            assertEquals(((Class<?>) button[1]).getName(), opened.getComponent().getClassName());
            ((View) button[0]).performClick();
            assertNull("a second tap opens nothing until the screen returns", shadowOf(home).getNextStartedActivityForResult());
            // Delivering the result is what allows the next iteration's tap to start a screen.
            // Without it, nextForResult in the following iteration would find no started intent.
            shadowOf(home).receiveResult(opened, Activity.RESULT_OK, null);
        }
    }

    /**
     * Back shows a quit dialog. Stay closes it and keeps home open, and a second back followed by
     * Quit finishes home.
     */
    @Test
    public void backAsksToQuitStayKeepsTheAppQuitClosesIt() {
        MainActivity home = AppRun.open(new Intent(app, MainActivity.class));
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tvStay).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvQuit).performClick();
        assertTrue(home.isFinishing());
    }

    /**
     * Reads the tvItem name of a bound row without scrolling, so the position must already be on
     * screen.
     */
    private static String nameAt(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvItem)).getText().toString();
    }

    /**
     * The served callers fill 16 cards, with Santa Claus first. Tapping card 3 starts the call
     * screen with "3" and the Santa by the Fire VideoCall, opening that screen starts vibration,
     * and back returns RESULT_OK.
     */
    @Test
    public void listShowsTheServersCallersAndATapRingsThatCaller() {
        ListVideoCallActivity list = AppRun.open(new Intent(app, ListVideoCallActivity.class));
        RecyclerView cards = list.binding.rvVideo;
        assertTrue(AppRun.runUntil(() -> cards.getAdapter().getItemCount() == 16, 5000));
        // A short extra run after the count reaches 16, so the new cards are laid out before they
        // are read.
        AppRun.runUntil(() -> false, 100);
        assertEquals("Santa Claus", nameAt(cards, 0));
        cards.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent call = nextForResult(list);
        assertEquals(VideoCallScreenActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("3", call.getStringExtra(IdHelp.USER_POS));
        assertEquals("Santa by the Fire", call.<VideoCall>getParcelableExtra("videoCall").getName());
        AppRun.open(call);
        assertTrue("the call rings", shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        list.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertTrue(list.isFinishing());
    }

    /**
     * With nothing served, the list shows the loading_data toast and 6 placeholder cards titled
     * loading. Tapping one shows the same toast again, starts nothing and keeps the list open.
     */
    @Test
    public void listWithTheServerDownSaysSoAndItsLoadingCardsOpenNothing() throws Exception {
        AppRun.serve(null);
        ListVideoCallActivity list = AppRun.open(new Intent(app, ListVideoCallActivity.class));
        assertTrue(AppRun.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        assertEquals(app.getString(R.string.loading_data_please_try_again_in_a_few_seconds), ShadowToast.getTextOfLatestToast());
        RecyclerView cards = list.binding.rvVideo;
        assertEquals(6, cards.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.loading), nameAt(cards, 0));
        // Clears the earlier toast so the next check sees only the toast raised by the tap.
        ShadowToast.reset();
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(app.getString(R.string.loading_data_please_try_again_in_a_few_seconds), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivityForResult());
        assertFalse(list.isFinishing());
    }

    /**
     * The banner is visible while banner_all holds an id and the remote flag is on. After the ids
     * are emptied, the BACK_LIST_ACTIVITY broadcast makes the list check again and hide the
     * banner.
     */
    @Test
    public void backListBroadcastReloadsTheBanner() {
        CommonAdsApi.banner_all = new ArrayList<>(Arrays.asList("banner"));
        RemoteConfig.banner_all = true;
        ListVideoCallActivity list = AppRun.open(new Intent(app, ListVideoCallActivity.class));
        assertEquals(View.VISIBLE, list.binding.rlBanner.getVisibility());
        CommonAdsApi.banner_all = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("BACK_LIST_ACTIVITY"));
        AppRun.runUntil(() -> false, 50);
        assertEquals(View.GONE, list.binding.rlBanner.getVisibility());
    }

    /**
     * Follows a scheduled call from start to end. The first caller starts selected, and picking
     * caller 2 and time option 1 ("10s") moves the selection. Save without exact-alarm permission
     * schedules nothing and opens ACTION_REQUEST_SCHEDULE_EXACT_ALARM. With permission, Save
     * schedules an RTC_WAKEUP alarm for VideoReceiver, which starts VideoCallAlarmService, which
     * opens the call screen for "2".
     */
    @Test
    public void setTimeSchedulesTheExactAlarmThatRingsThePickedCaller() {
        ListVideoCallActivity list = AppRun.open(new Intent(app, ListVideoCallActivity.class));
        assertTrue(AppRun.runUntil(() -> list.binding.rvVideo.getAdapter().getItemCount() == 16, 5000));
        list.binding.ivSetTime.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppRun.runUntil(() -> false, 100);
        RecyclerView callers = dialog.findViewById(R.id.rvItemCall);
        RecyclerView times = dialog.findViewById(R.id.rvStart);
        assertEquals(16, callers.getAdapter().getItemCount());
        assertEquals(R.drawable.bg_item_video_sl, shadowOf(callers.findViewHolderForAdapterPosition(0).itemView.getBackground()).getCreatedFromResId());
        callers.findViewHolderForAdapterPosition(2).itemView.performClick();
        times.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.runUntil(() -> false, 100);
        assertEquals(R.drawable.bg_item_video_sl, shadowOf(callers.findViewHolderForAdapterPosition(2).itemView.getBackground()).getCreatedFromResId());
        assertEquals("10s", ((TextView) times.findViewHolderForAdapterPosition(1).itemView).getText().toString());

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        dialog.findViewById(R.id.tvSave).performClick();
        assertNull("no exact alarm without the permission", shadowOf(alarms).getNextScheduledAlarm());
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, nextForResult(list).getAction());

        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        long before = System.currentTimeMillis();
        dialog.findViewById(R.id.tvSave).performClick();
        assertEquals(app.getString(R.string.the_call_will_start_in_a_few_seconds), ShadowToast.getTextOfLatestToast());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // before is read just ahead of Save, so the trigger should be before + 10 000 ms. The 1 s
        // tolerance covers the time spent inside the click.
        assertTrue(Math.abs(alarm.getTriggerAtMs() - (before + 10_000)) < 1000);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(VideoReceiver.class.getName(), fired.getComponent().getClassName());

        // The alarm's saved intent is handed straight to a new receiver to stand in for the alarm
        // going off.
        new VideoReceiver().onReceive(app, fired);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(VideoCallAlarmService.class.getName(), service.getComponent().getClassName());
        // Creating the service and delivering one start command is what starts the call activity
        // read on the next line.
        Robolectric.buildService(VideoCallAlarmService.class, service).create().startCommand(0, 1);
        Intent call = AppRun.nextStarted();
        assertEquals(VideoCallScreenActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("2", call.getStringExtra(IdHelp.USER_POS));
        VideoCallScreenActivity screen = AppRun.open(call);
        assertEquals("Santa on the Sleigh", screen.binding.tvName.getText().toString());
        assertTrue("the scheduled call rings", shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    /**
     * The served file holds two callers. While the io scheduler only queues tasks, the list
     * request cannot run, so the set-time dialog opens still showing loading. Running the queued
     * tasks then delivers both callers, and the open dialog must show them and let caller 1 be
     * selected.
     */
    @Test
    public void setTimeDialogOpenedWhileLoadingShowsTheCallersOnceTheyArrive() throws Exception {
        Path two = Files.createTempDirectory("stub-data");
        Files.copy(AppRun.DATA.resolve("key.txt"), two.resolve("key.txt"));
        Files.writeString(two.resolve("callers.json"), "[{\"code\":0,\"name\":\"Mrs Santa\",\"url_image\":\"\",\"url_videos\":\"\"},"
                + "{\"code\":1,\"name\":\"Penguin\",\"url_image\":\"\",\"url_videos\":\"\"}]");
        AppRun.serve(two);
        // the list request waits in held until the dialog is open
        List<Runnable> held = new ArrayList<>();
        // Every io scheduler the code asks for becomes an executor that adds the task to held
        // instead of running it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(held::add));
        try {
            ListVideoCallActivity list = AppRun.open(new Intent(app, ListVideoCallActivity.class));
            list.binding.ivSetTime.performClick();
            AppRun.runUntil(() -> false, 100);
            RecyclerView callers = ShadowDialog.getLatestDialog().findViewById(R.id.rvItemCall);
            assertEquals(app.getString(R.string.loading), nameAt(callers, 0));

            // Each held task runs on its own thread, while runUntil waits up to 5 s for the dialog
            // list to show 2 children.
            held.forEach(task -> new Thread(task).start());
            assertTrue("the open dialog shows the callers that arrived", AppRun.runUntil(() -> callers.getChildCount() == 2, 5000));
            assertEquals("Penguin", nameAt(callers, 1));
            callers.findViewHolderForAdapterPosition(1).itemView.performClick();
            AppRun.runUntil(() -> false, 100);
            assertEquals(R.drawable.bg_item_video_sl, shadowOf(callers.findViewHolderForAdapterPosition(1).itemView.getBackground()).getCreatedFromResId());
        } finally {
            // Restores RxJava's default schedulers so later tests are not left with the queuing
            // one.
            RxJavaPlugins.reset();
        }
    }
}
