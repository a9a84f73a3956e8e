/*
 * Drives the settings rating dialog, the per-caller chat screen and the message list under
 * Robolectric, checking views, started intents, stored preferences and shadows. Before each test,
 * setUp calls AppRun.server(), and screens are then opened through AppRun.open. The chat tests
 * build their launch intent with chat(position), which carries the caller position as a string, a
 * VideoCall parcel and a count extra. holderAt and textAt scroll a RecyclerView and wait for a
 * bound row before reading it. Timed behaviour such as typing dots and delayed answers is checked
 * by running AppRun.runUntil for fixed times, so these tests depend on those durations.
 */
package com.garrorel.callsanta.prankcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrorel.callsanta.prankcall.ui.chat.ChatActivity;
import com.garrorel.callsanta.prankcall.ui.list.model.VideoCall;
import com.garrorel.callsanta.prankcall.ui.message.MessageActivity;
import com.garrorel.callsanta.prankcall.ui.open.dialog.RatingDialog;
import com.garrorel.callsanta.prankcall.ui.open.setting.SettingActivity;
import com.garrorel.callsanta.prankcall.ui.video_call.VideoCallScreenActivity;
import com.garrorel.callsanta.prankcall.utils.IdHelp;
import com.garrorel.callsanta.prankcall.utils.SharePrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/**
 * Rating dialog, chat, messages.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAndRatingTest {
    /**
     * Application context used to build intents and to look up strings and resource ids by name.
     * Robolectric creates a fresh application for each test, so stored flags such as the rated
     * flag start unset in every test.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test, so each screen opened below finds the helper already prepared.
        AppRun.server();
    }

    /**
     * Taps the rate row to show the dialog, then sets the star bar directly. The cast assumes the
     * latest dialog is the RatingDialog, so no other dialog may appear after the click.
     */
    private RatingDialog openRating(SettingActivity settings, int stars) {
        settings.binding.clRate.performClick();
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rtb)).setRating(stars);
        return dialog;
    }

    /**
     * Checks, in order, that the dialog theme resolves its window background to transparent and
     * that the icon follows the stars (5, then 3, then back to 5). It also checks that getRating
     * then reports 5 and that Rate Us with a high rating does not mark the app rated.
     */
    @Test
    public void starsPickTheImageAndAHighRatingAsksPlayForAReview() {
        SettingActivity settings = AppRun.open(new Intent(app, SettingActivity.class));
        RatingDialog dialog = openRating(settings, 5);
        TypedValue background = new TypedValue();
        dialog.getContext().getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        assertEquals("the dialog has its BaseDialog theme", Color.TRANSPARENT, background.data);
        ImageView image = dialog.findViewById(R.id.imgIcon);
        // getCreatedFromResId tells which drawable resource the ImageView holds, so the image is
        // compared by resource rather than by pixels.
        assertEquals(R.drawable.rating_5, shadowOf(image.getDrawable()).getCreatedFromResId());
        ((RatingBar) dialog.findViewById(R.id.rtb)).setRating(3);
        assertEquals(R.drawable.rating_3, shadowOf(image.getDrawable()).getCreatedFromResId());
        ((RatingBar) dialog.findViewById(R.id.rtb)).setRating(5);
        assertEquals(5, dialog.getRating());

        dialog.findViewById(R.id.btnRateUs).performClick();
        // Without the Play Store the review request fails, and the dialog closes.
        assertTrue(AppRun.runUntil(() -> !dialog.isShowing(), 5000));
        // The rated flag stays false and the rate row stays visible, so after a failed review
        // request the user can still rate again.
        assertFalse(SharePrefUtils.isRated(app));
        assertEquals(View.VISIBLE, settings.binding.clRate.getVisibility());
    }

    /**
     * A rating of 2 takes the mail path instead. The click starts a chooser whose wrapped SENDTO
     * intent has data containing "Rate : 2", closes the dialog and stores the rated flag.
     */
    @Test
    public void aLowRatingOpensTheMailWithTheRatingAndHidesRateFromNowOn() {
        SettingActivity settings = AppRun.open(new Intent(app, SettingActivity.class));
        RatingDialog dialog = openRating(settings, 2);
        dialog.findViewById(R.id.btnRateUs).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getData().toString().contains("Rate : 2"));
        assertFalse(dialog.isShowing());
        assertTrue(SharePrefUtils.isRated(app));

        // A new SettingActivity reads the stored flag when it is created, so its rate row is GONE.
        SettingActivity again = AppRun.open(new Intent(app, SettingActivity.class));
        assertEquals(View.GONE, again.binding.clRate.getVisibility());
    }

    /**
     * Not Now closes the dialog and leaves the rated flag unset, here with 4 stars chosen.
     */
    @Test
    public void notNowJustCloses() {
        SettingActivity settings = AppRun.open(new Intent(app, SettingActivity.class));
        RatingDialog dialog = openRating(settings, 4);
        dialog.findViewById(R.id.btnNotNow).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(SharePrefUtils.isRated(app));
    }

    /**
     * USER_POS is passed as a string, so position 11 becomes "11", the same form the list screens
     * put in their own intents. The name "Caller N" lets the test check the chat title against the
     * position.
     */
    private Intent chat(int position) {
        return new Intent(app, ChatActivity.class).putExtra(IdHelp.USER_POS, String.valueOf(position))
                .putExtra("videoCall", new VideoCall(position, "Caller " + position, "", "")).putExtra("COUNT_INT", 1);
    }

    /**
     * Scrolls first because rows outside the viewport have no holder. It then waits up to 500 ms
     * for layout and can still return null, which callers do not guard against.
     */
    private static RecyclerView.ViewHolder holderAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppRun.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 500);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String textAt(RecyclerView list, int position, int id) {
        return ((TextView) holderAt(list, position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Unlike holderAt this does not scroll, so the question row must already be laid out. The 100
     * ms run afterwards lets the click's posted work reach the chat list.
     */
    private static void tapQuestion(ChatActivity chat, int position) {
        RecyclerView questions = chat.binding.bottomSheet.findViewById(R.id.rvQuestion);
        questions.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.flItemQuestion).performClick();
        AppRun.runUntil(() -> false, 100);
    }

    /**
     * Each set is {position, string key, question count}. For position 6 with key mrs_santa and 15
     * questions, the last row is index 14. Tapping it puts the question on the right at row 0 and,
     * after 3 seconds, the answer on the left at row 1.
     */
    @Test
    public void eachCallerHasItsQuestionsAndQuestionIIsAnsweredByAnswerI() {
        Object[][] sets = {{6, "mrs_santa", 15}, {11, "penguin", 13}, {12, "dog", 13}, {14, "Reedeer", 13}, {3, "mr_santa", 15}};
        for (Object[] set : sets) {
            ChatActivity chat = AppRun.open(chat((Integer) set[0]));
            assertEquals("Caller " + set[0], chat.binding.tvName.getText().toString());
            RecyclerView questions = chat.binding.bottomSheet.findViewById(R.id.rvQuestion);
            int count = (Integer) set[2];
            assertEquals(count, questions.getAdapter().getItemCount());
            int last = count - 1;
            // Strings are found by name. %02d pads the count, so 13 with key penguin gives
            // tv_penguin_13, and the answer name gives tv_penguin_an_13.
            String question = app.getString(app.getResources().getIdentifier(String.format("tv_%s_%02d", set[1], count), "string", app.getPackageName()));
            String answer = app.getString(app.getResources().getIdentifier(String.format("tv_%s_an_%02d", set[1], count), "string", app.getPackageName()));
            assertEquals(question, textAt(questions, last, R.id.tvItemQuestion));
            tapQuestion(chat, last);
            RecyclerView rows = chat.binding.rvChat;
            // Right after the tap the chat has two rows: the question, and the row that will later
            // hold the answer.
            assertEquals(2, rows.getAdapter().getItemCount());
            assertEquals(question, textAt(rows, 0, R.id.tvRight));
            AppRun.runUntil(() -> false, 3000);
            assertEquals(answer, textAt(rows, 1, R.id.tvLeft));
        }
    }

    /**
     * Counts how many of the three dots are visible, giving a value from 0 to 3.
     */
    private static int dots(RecyclerView.ViewHolder row) {
        int shown = 0;
        for (int id : new int[]{R.id.dot1, R.id.dot2, R.id.dot3}) {
            shown += row.itemView.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    /**
     * Expects the count to rise by one per 500 ms step and wrap after 3, so 2 becomes 3 and then
     * 0. Two steps are checked, starting from whatever count is showing.
     */
    private static void assertOneDotStepATick(RecyclerView.ViewHolder row) {
        for (int tick = 0, last = dots(row); tick < 2; tick++) {
            AppRun.runUntil(() -> false, 500);
            assertEquals((last + 1) % 4, dots(row));
            last = dots(row);
        }
    }

    /**
     * Waits 600 ms first so that any step already due has happened. It then requires no change
     * over one more second, which a 500 ms animation would have broken at least once.
     */
    private static void assertDotsStill(RecyclerView.ViewHolder row) {
        AppRun.runUntil(() -> false, 600);
        int shown = dots(row);
        AppRun.runUntil(() -> false, 1000);
        assertEquals(shown, dots(row));
    }

    /**
     * Follows one typing row from start to stop. It animates, keeps animating after
     * notifyDataSetChanged rebinds the rows, and stops once the answer tv_mr_santa_an_01 replaces
     * it. A second question's typing row must also stop when the activity is paused, stopped and
     * destroyed.
     */
    @Test
    public void typingDotsStepOnceATickAndStopWithTheirRowOrScreen() {
        // Built with a controller instead of AppRun.open so the test can later drive the lifecycle
        // through to destroy.
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, chat(3)).setup();
        ChatActivity chat = controller.get();
        RecyclerView rows = chat.binding.rvChat;
        tapQuestion(chat, 0);
        assertOneDotStepATick(holderAt(rows, 1));
        rows.getAdapter().notifyDataSetChanged();
        // The holder is fetched again after the rebind, because notifyDataSetChanged may bind row
        // 1 to a different holder.
        RecyclerView.ViewHolder typing = holderAt(rows, 1);
        assertOneDotStepATick(typing);
        AppRun.runUntil(() -> false, 1000);
        assertEquals(app.getString(R.string.tv_mr_santa_an_01), textAt(rows, 1, R.id.tvLeft));
        assertDotsStill(typing);

        tapQuestion(chat, 1);
        // Row 3 is the typing row for the second question, after question 1, answer 1 and question
        // 2.
        RecyclerView.ViewHolder next = holderAt(rows, 3);
        controller.pause().stop().destroy();
        assertDotsStill(next);
    }

    /**
     * The video button checks permissions in order. With overlays denied, it shows a dialog
     * containing tvRead, closed with tvOk. With overlay and camera granted but exact alarms
     * denied, it shows a dialog with btn_per_agree, which is cancelled. With both allowed, it
     * starts VideoCallScreenActivity for "11", and opening that screen starts vibration.
     */
    @Test
    public void videoCallAsksForPermissionsThenExactAlarmsThenRingsTheCaller() {
        ChatActivity chat = AppRun.open(chat(11));
        ShadowSettings.setCanDrawOverlays(false);
        chat.binding.ivVideoCall.performClick();
        Dialog permissions = ShadowDialog.getLatestDialog();
        assertTrue(permissions.isShowing() && permissions.findViewById(R.id.tvRead) != null);
        permissions.findViewById(R.id.tvOk).performClick();

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        chat.binding.ivVideoCall.performClick();
        Dialog alarms = ShadowDialog.getLatestDialog();
        assertTrue(alarms.isShowing() && alarms.findViewById(R.id.btn_per_agree) != null);
        alarms.findViewById(R.id.btn_per_cancel).performClick();

        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        chat.binding.ivVideoCall.performClick();
        Intent call = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(VideoCallScreenActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("11", call.getStringExtra(IdHelp.USER_POS));
        VideoCallScreenActivity screen = AppRun.open(call);
        assertTrue("the call rings", shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        screen.onBackPressed();
    }

    /**
     * Both the CLOSE_CHAT_ACTIVITY local broadcast and the back icon finish the chat with
     * RESULT_OK. LocalBroadcastManager delivers on the main thread later, so the 50 ms run is
     * needed before checking.
     */
    @Test
    public void closeBroadcastAndBackBothReturnOk() {
        ChatActivity chat = AppRun.open(chat(0));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("CLOSE_CHAT_ACTIVITY"));
        AppRun.runUntil(() -> false, 50);
        assertTrue(chat.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chat).getResultCode());

        ChatActivity other = AppRun.open(chat(0));
        other.binding.ivBack.performClick();
        assertTrue(other.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());
    }

    /**
     * The message list fills to 16 callers. Tapping index 11 starts ChatActivity with "11", that
     * caller's VideoCall named Penguin Pip and a COUNT_INT extra, and back returns RESULT_OK.
     */
    @Test
    public void messagesListTheCallersAndATapOpensTheirChat() {
        MessageActivity messages = AppRun.open(new Intent(app, MessageActivity.class));
        RecyclerView cards = messages.binding.rvVideo;
        assertTrue(AppRun.runUntil(() -> cards.getAdapter().getItemCount() == 16, 5000));
        assertEquals("Penguin Pip", textAt(cards, 11, R.id.tvItem));
        cards.findViewHolderForAdapterPosition(11).itemView.performClick();
        Intent chat = shadowOf(messages).getNextStartedActivityForResult().intent;
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("11", chat.getStringExtra(IdHelp.USER_POS));
        assertEquals("Penguin Pip", chat.<VideoCall>getParcelableExtra("videoCall").getName());
        assertTrue(chat.hasExtra("COUNT_INT"));

        messages.binding.ivBack.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(messages).getResultCode());
    }
}
