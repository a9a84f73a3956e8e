/*
 * Drives the settings, language, about, policy web view and welcome-back screens under Robolectric
 * and checks what each one shows, stores and starts. Each test opens a screen through AppRun or an
 * ActivityController and clicks its bound views. It then reads drawable resource ids, saved
 * preferences, result codes and started intents through Robolectric shadows. Values one screen
 * saves are read back by the next screen opened, so the order of steps inside a test matters. The
 * first welcome-back test sets static CommonAdsApi and RemoteConfig fields before building the
 * activity.
 */
package com.garrorel.callsanta.prankcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrorel.callsanta.prankcall.CallApiAds.CommonAdsApi;
import com.garrorel.callsanta.prankcall.CallApiAds.RemoteConfig;
import com.garrorel.callsanta.prankcall.ui.main.MainActivity;
import com.garrorel.callsanta.prankcall.ui.open.about.AboutActivity;
import com.garrorel.callsanta.prankcall.ui.open.about.WebviewActivity;
import com.garrorel.callsanta.prankcall.ui.open.language.LanguageActivity;
import com.garrorel.callsanta.prankcall.ui.open.setting.SettingActivity;
import com.garrorel.callsanta.prankcall.ui.open.welcome.WelcomeBackActivity;
import com.garrorel.callsanta.prankcall.utils.SPUtils;
import com.garrorel.callsanta.prankcall.utils.SystemUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Settings, in-app language, about and policy, welcome back.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Application context that every test uses for preferences, saved locale and building intents.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Returns the resource id the view's current drawable was created from, so a switch image can
     * be compared with R.drawable constants rather than by its pixels.
     */
    private static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns the next intent started for a result that has not yet been read. Each call consumes
     * one intent, so calls must follow the clicks in the same order. Because of the .intent
     * access, it throws a NullPointerException when nothing was started.
     */
    private static Intent nextForResult(Activity activity) {
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void switchesStartOnFlipOnTapAndKeepTheirValueOnReopen() {
        // Each of the three switches shows on at first and shows off after one tap. The tap also
        // stores false under the switch's key. Reading with a default of true means a missing key
        // would fail the check.
        SettingActivity settings = AppRun.open(new Intent(app, SettingActivity.class));
        ImageView[] switches = {settings.binding.ivSwFlash, settings.binding.ivSwSound, settings.binding.ivSwVibrate};
        String[] keys = {"FLASH", "SOUND", "VIBRATE"};
        for (int i = 0; i < 3; i++) {
            assertEquals(R.drawable.ic_sw_on, imageOf(switches[i]));
            switches[i].performClick();
            assertEquals(R.drawable.ic_sw_off, imageOf(switches[i]));
            assertFalse(SPUtils.getBoolean(app, keys[i], true));
        }
        // A second tap turns sound back on, so the reopened screen must show flash off, sound on
        // and vibrate off.
        settings.binding.ivSwSound.performClick();
        settings.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

        // A new instance has to take the switch states from saved preferences, since it does not
        // share the first instance's views.
        SettingActivity again = AppRun.open(new Intent(app, SettingActivity.class));
        assertEquals(R.drawable.ic_sw_off, imageOf(again.binding.ivSwFlash));
        assertEquals(R.drawable.ic_sw_on, imageOf(again.binding.ivSwSound));
        assertEquals(R.drawable.ic_sw_off, imageOf(again.binding.ivSwVibrate));
    }

    @Test
    public void rowsOpenLanguageAboutAndShareWithTheStoreLink() {
        // The locale is saved before the screen opens, so the language row shows the name for the
        // saved code: de gives German.
        SystemUtil.saveLocale(app, "de");
        SettingActivity settings = AppRun.open(new Intent(app, SettingActivity.class));
        assertEquals("German", settings.binding.tvNameLang.getText().toString());

        settings.binding.clLang.performClick();
        Intent language = nextForResult(settings);
        assertEquals(LanguageActivity.class.getName(), language.getComponent().getClassName());
        // The language screen's result is delivered before the next click, as it would be on
        // returning from that screen.
        shadowOf(settings).receiveResult(language, Activity.RESULT_OK, null);
        settings.binding.clAbout.performClick();
        assertEquals(AboutActivity.class.getName(), nextForResult(settings).getComponent().getClassName());
        settings.binding.clShare.performClick();
        // Sharing goes through a chooser. The actual share intent is the chooser's EXTRA_INTENT,
        // and its text must end with the store link for this package name.
        Intent chooser = nextForResult(settings);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
    }

    /**
     * Returns the index of the only row whose background is the selected drawable, or -1 when no
     * row has it. A second selected row fails the test. Every row needs a bound holder, since
     * findViewHolderForAdapterPosition returns null for a row without one.
     */
    private static int checkedRow(RecyclerView list) {
        int checked = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (shadowOf(row.getBackground()).getCreatedFromResId() == R.drawable.bg_lang_item_s) {
                assertEquals("one row checked", -1, checked);
                checked = i;
            }
        }
        return checked;
    }

    @Test
    public void languageScreenChecksTheSavedOneAndDoneRestartsHomeInThePickedLanguage() {
        // French is saved first, and the assertion expects the list to show it checked at row 2.
        SystemUtil.saveLocale(app, "fr");
        LanguageActivity language = AppRun.open(new Intent(app, LanguageActivity.class));
        RecyclerView list = language.binding.rcvLang;
        assertEquals(2, checkedRow(list));
        list.findViewHolderForAdapterPosition(7).itemView.performClick();
        // The condition never holds, so this call only stops at its limit of 50, giving the
        // click's queued work time to rebind the rows before the check.
        AppRun.runUntil(() -> false, 50);
        assertEquals(7, checkedRow(list));

        // Done saves the code of the picked row (es for row 7), finishes this screen and starts
        // home. Opening home then checks that its configuration's first locale is es.
        language.binding.ivDone.performClick();
        assertEquals("es", SystemUtil.getPreLanguage(app));
        assertTrue(language.isFinishing());
        Intent home = AppRun.nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = AppRun.open(home);
        assertEquals("es", main.getResources().getConfiguration().getLocales().get(0).getLanguage());

        SystemUtil.saveLocale(app, "in");
        // Nothing is tapped on this screen, so Done must keep the saved code in.
        LanguageActivity indonesian = AppRun.open(new Intent(app, LanguageActivity.class));
        indonesian.binding.ivDone.performClick();
        assertEquals("Done without a pick keeps Indonesian's code", "in", SystemUtil.getPreLanguage(app));
    }

    @Test
    public void languageBackReturnsOk() {
        // Back finishes with OK and must start no other screen.
        LanguageActivity language = AppRun.open(new Intent(app, LanguageActivity.class));
        language.binding.ivBack.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(language).getResultCode());
        assertNull(AppRun.nextStarted());
    }

    @Test
    public void aboutShowsTheVersionAndPolicyLoadsOnlineOrSaysOffline() {
        AboutActivity about = AppRun.open(new Intent(app, AboutActivity.class));
        assertEquals("version 1.0.3", about.binding.tvVersion.getText().toString());
        about.binding.tvPolicy.performClick();
        Intent policy = nextForResult(about);
        assertEquals(WebviewActivity.class.getName(), policy.getComponent().getClassName());

        // Opened before the network is cleared: the web view is visible and the URL it last loaded
        // contains the policy title.
        WebviewActivity online = AppRun.open(policy);
        assertEquals(View.VISIBLE, online.binding.webView.getVisibility());
        assertTrue(shadowOf(online.binding.webView).getLastLoadedUrl().contains("Privacy Policy"));
        online.binding.ivBack.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(online).getResultCode());

        // With no active network, the next open of the same policy intent takes the offline path:
        // the web view is gone and the no-internet layout is shown.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WebviewActivity offline = AppRun.open(policy);
        assertEquals(View.GONE, offline.binding.webView.getVisibility());
        assertEquals(View.VISIBLE, offline.binding.llNoInternet.getVisibility());
    }

    @Test
    public void returnFromTheBackgroundShowsWelcomeBackWhichReturnsOkOnce() {
        // A non-empty resume list and the resume_wb flag are set before the activity is built, and
        // the test expects welcome back with both in place.
        CommonAdsApi.listResume = new ArrayList<>(Arrays.asList("resume"));
        RemoteConfig.resume_wb = true;
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        // A full pause, stop, restart, start and resume cycle plays the user returning from
        // another app.
        controller.pause().stop().restart().start().resume();
        Intent welcome = nextForResult(settings);
        assertEquals(WelcomeBackActivity.class.getName(), welcome.getComponent().getClassName());

        WelcomeBackActivity back = AppRun.open(welcome);
        // Continue starts hidden and must be visible after 1000 of run time. A tap on it then
        // finishes the screen with OK.
        assertEquals(View.INVISIBLE, back.binding.tvContinue.getVisibility());
        AppRun.runUntil(() -> false, 1000);
        assertEquals(View.VISIBLE, back.binding.tvContinue.getVisibility());
        back.binding.tvContinue.performClick();
        AppRun.runUntil(() -> false, 100);
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());

        // The result is delivered before the next pause and resume, which must start nothing more.
        shadowOf(settings).receiveResult(welcome, Activity.RESULT_OK, null);
        controller.pause().resume();
        assertNull("shown once for that return", shadowOf(settings).getNextStartedActivityForResult());
    }

    @Test
    public void returnFromTheAppsOwnScreenShowsNoWelcomeBack() {
        // About is opened from inside the app. Its result arrives after restart and start but
        // before resume, so resume must not start welcome back.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        settings.binding.clAbout.performClick();
        Intent about = nextForResult(settings);
        controller.pause().stop().restart().start();
        shadowOf(settings).receiveResult(about, Activity.RESULT_OK, null);
        controller.resume();
        assertNull(shadowOf(settings).getNextStartedActivityForResult());
    }
}
