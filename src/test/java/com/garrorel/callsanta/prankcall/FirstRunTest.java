/*
 * Exercises the first-run flow. The launcher splash goes through consent, ad ids and remote config
 * before opening the language screen, the chosen language is stored and applied to the intro, and
 * the intro leads to the permission screen, or to home on later runs. setUp calls AppRun.server(),
 * and tearDown serves AppRun.DATA again, because several tests serve their own temp folder or
 * nothing. Splash tests wait up to 15 seconds for the next started activity. Static ad lists and
 * RemoteConfig fields are assigned directly, and one test replaces the FirebaseRemoteConfig
 * instance by reflection and clears it in a finally block.
 */
package com.garrorel.callsanta.prankcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garrorel.callsanta.prankcall.CallApiAds.CommonAdsApi;
import com.garrorel.callsanta.prankcall.CallApiAds.RemoteConfig;
import com.garrorel.callsanta.prankcall.ui.main.MainActivity;
import com.garrorel.callsanta.prankcall.ui.open.intro.IntroActivity;
import com.garrorel.callsanta.prankcall.ui.open.language.LanguageStartActivity;
import com.garrorel.callsanta.prankcall.ui.open.premission.PermisionActivity;
import com.garrorel.callsanta.prankcall.ui.open.splash.SplashActivity;
import com.garrorel.callsanta.prankcall.utils.SPUtils;
import com.garrorel.callsanta.prankcall.utils.SharePrefUtils;
import com.garrorel.callsanta.prankcall.utils.SystemUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/**
 * Splash, first-run language, intro and permission screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppRun.server();
    }

    @After
    public void tearDown() throws Exception {
        // Serves the default data folder again, so a test that served a temp folder or null does
        // not affect the next one.
        AppRun.serve(AppRun.DATA);
    }

    /**
     * Launches the splash the way the launcher does, with MAIN and LAUNCHER, and returns what
     * AppRun.waitStarted finds within 15 s. assertOpens reports a null result as nothing opened.
     */
    private Intent splashUntilNext() {
        AppRun.open(new Intent(app, SplashActivity.class).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        return AppRun.waitStarted(15000);
    }

    private static void assertOpens(Class<?> expected, Intent intent) {
        assertNotNull("nothing was opened", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /**
     * interval_reload_native is set to 0 first, so a value of 20 afterwards can only come from the
     * splash applying the defaults. The test also checks that consent is stored as 1 when nothing
     * was stored before.
     */
    @Test
    public void splashStoresConsentAndAppliesRemoteConfigDefaults() {
        RemoteConfig.interval_reload_native = 0;
        assertOpens(LanguageStartActivity.class, splashUntilNext());
        assertEquals(1, SPUtils.getInt(app, "CONSENT_CHECK", 0));
        // 20 and "30_70" come from res/xml/remote_config_defaults.xml
        assertEquals(20, RemoteConfig.interval_reload_native);
        // The "30_70" default ends up as a two-item list split at the underscore.
        assertEquals(Arrays.asList("30", "70"), RemoteConfig.rate_aoa_inter_splash);
        assertEquals(false, RemoteConfig.inter_intro);
    }

    /**
     * With no active network the splash still opens the language screen, but not within the first
     * 2.5 s. The second wait of 2 s limits how much later it may do so.
     */
    @Test
    public void splashWithoutNetworkStillMovesOn() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppRun.open(new Intent(app, SplashActivity.class));
        AppRun.runUntil(() -> false, 2500);
        assertNull("moved on before its delay", AppRun.nextStarted());
        assertOpens(LanguageStartActivity.class, AppRun.waitStarted(2000));
    }

    /**
     * A stored consent of 2 stays unchanged. inter_splash, emptied beforehand, stays empty, so no
     * splash ad ids are filled in on this path.
     */
    @Test
    public void storedRefusalSkipsTheAdsAndMovesOn() {
        SPUtils.setInt(app, "CONSENT_CHECK", 2);
        CommonAdsApi.inter_splash.clear();
        assertOpens(LanguageStartActivity.class, splashUntilNext());
        assertEquals(2, SPUtils.getInt(app, "CONSENT_CHECK", 0));
        assertTrue(CommonAdsApi.inter_splash.isEmpty());
    }

    /**
     * The temp folder holds only key.txt and no ads file, yet the splash moves on and inter_splash
     * ends empty. serve(null) then covers the case where nothing is served at all.
     */
    @Test
    public void serverErrorAnswerOrServerDownStillMovesOn() throws Exception {
        Path noAds = Files.createTempDirectory("stub-data");
        Files.copy(AppRun.DATA.resolve("key.txt"), noAds.resolve("key.txt"));
        AppRun.serve(noAds);
        assertOpens(LanguageStartActivity.class, splashUntilNext());
        assertTrue(CommonAdsApi.inter_splash.isEmpty());

        AppRun.serve(null);
        assertOpens(LanguageStartActivity.class, splashUntilNext());
    }

    /**
     * An ads file with one inter_splash unit and no banner units still lets the splash finish,
     * with inter_splash holding exactly that id. The second half serves the normal data but swaps
     * in a remote config whose fetchAndActivate fails with an IOException.
     */
    @Test
    public void splashMovesOnWithoutBannerIdsAndWhenRemoteConfigFails() throws Exception {
        Path noBanner = Files.createTempDirectory("stub-data");
        Files.copy(AppRun.DATA.resolve("key.txt"), noBanner.resolve("key.txt"));
        Files.writeString(noBanner.resolve("ads.json"),
                "[{\"unit_order\":1,\"unit_name\":\"inter_splash\",\"unit_id\":\"ca-app-pub-0000000000000000/inter_splash_1\"}]");
        AppRun.serve(noBanner);
        assertOpens(LanguageStartActivity.class, splashUntilNext());
        assertEquals(Arrays.asList("ca-app-pub-0000000000000000/inter_splash_1"), CommonAdsApi.inter_splash);

        AppRun.serve(AppRun.DATA);
        // Writes the failing subclass into the static field instance. The finally block sets it to
        // null so the stub does not remain for later tests.
        Field instance = FirebaseRemoteConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new FirebaseRemoteConfig() {
            @Override
            public Task<Boolean> fetchAndActivate() {
                return Tasks.forException(new IOException("no connection"));
            }
        });
        try {
            assertOpens(LanguageStartActivity.class, splashUntilNext());
        } finally {
            instance.set(null, null);
        }
    }

    /**
     * Reads a bound row without scrolling, so it is only used on rows the test expects to be laid
     * out, here the 8 language rows.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Tapping row 2 shows the done icon and gives exactly one row the bg_lang_item_s background.
     * Done then stores "fr" and starts the intro, whose configuration locale is French.
     */
    @Test
    public void languageTapMarksOneAndDoneSavesItAndOpensIntro() {
        LanguageStartActivity activity = AppRun.open(new Intent(app, LanguageStartActivity.class));
        RecyclerView list = activity.binding.rcvLangStart;
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, activity.binding.ivDone.getVisibility());

        row(list, 2).performClick();
        AppRun.runUntil(() -> false, 100);
        assertEquals(View.VISIBLE, activity.binding.ivDone.getVisibility());
        int marked = 0;
        for (int i = 0; i < 8; i++) {
            // A row counts as marked only if its background was created from bg_lang_item_s. The
            // null check stops rows without a background from reaching shadowOf.
            if (row(list, i).getBackground() != null && shadowOf(row(list, i).getBackground()).getCreatedFromResId() == R.drawable.bg_lang_item_s) {
                marked++;
            }
        }
        assertEquals(1, marked);

        activity.binding.ivDone.performClick();
        assertEquals("fr", SystemUtil.getPreLanguage(app));
        Intent next = AppRun.nextStarted();
        assertOpens(IntroActivity.class, next);
        IntroActivity intro = AppRun.open(next);
        assertEquals("fr", intro.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /**
     * Done with nothing picked shows the please_choose_your_language toast, starts nothing and
     * keeps the activity open.
     */
    @Test
    public void doneWithNoLanguageChosenAsksForOneAndStays() {
        LanguageStartActivity activity = AppRun.open(new Intent(app, LanguageStartActivity.class));
        activity.binding.ivDone.performClick();
        assertEquals(app.getString(R.string.please_choose_your_language), ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.nextStarted());
        assertTrue(!activity.isFinishing());
    }

    /**
     * Returns the drawable resource id behind an ImageView's image, used to compare indicator and
     * switch icons.
     */
    private static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * With "fr" saved, the intro has 3 pages. The first tap moves to page 1, moves the selected
     * icon ic_intro_s from cricle1 to cricle2, and shows intro_2_french on a page. The second tap
     * reaches the last page, where Next hides and Start shows. With an open count of 0, Start
     * opens the permission screen and leaves the count at 0.
     */
    @Test
    public void introFollowsTheLanguageAndOpensPermissionOnFirstRun() {
        SystemUtil.saveLocale(app, "fr");
        IntroActivity intro = AppRun.open(new Intent(app, IntroActivity.class));
        ViewPager pager = intro.binding.viewPager2;
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(R.drawable.ic_intro_s, imageOf(intro.binding.cricle1));

        intro.binding.tvNext.performClick();
        AppRun.runUntil(() -> false, 100);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.ic_intro_s, imageOf(intro.binding.cricle2));
        assertEquals(R.drawable.ic_intro_sn, imageOf(intro.binding.cricle1));
        boolean french = false;
        // Every pager child is searched because ViewPager keeps neighbouring pages as children,
        // and their child order need not match page order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View image = pager.getChildAt(i).findViewById(R.id.im_LogoSlide);
            french |= shadowOf(image.getBackground()).getCreatedFromResId() == R.drawable.intro_2_french;
        }
        assertTrue("page 2 shows intro_2_french", french);

        intro.binding.tvNext.performClick();
        // The 1.2 s run lets the move to the last page finish before visibility is read.
        AppRun.runUntil(() -> false, 1200);
        assertEquals(View.INVISIBLE, intro.binding.tvNext.getVisibility());
        assertEquals(View.VISIBLE, intro.binding.btnStart.getVisibility());
        intro.binding.btnStart.performClick();
        assertOpens(PermisionActivity.class, AppRun.nextStarted());
        assertEquals(0, SharePrefUtils.getCountOpenApp(app));
    }

    /**
     * One earlier increase gives a count of 1. Start then opens MainActivity and raises the count
     * to 2.
     */
    @Test
    public void introOnALaterRunOpensHomeAndCountsTheOpen() {
        SharePrefUtils.increaseCountOpenApp(app);
        IntroActivity intro = AppRun.open(new Intent(app, IntroActivity.class));
        intro.binding.btnStart.performClick();
        assertOpens(MainActivity.class, AppRun.nextStarted());
        assertEquals(2, SharePrefUtils.getCountOpenApp(app));
    }

    /**
     * With overlays denied, the switch shows ic_sw_off and a tap starts
     * ACTION_MANAGE_OVERLAY_PERMISSION. Continue then raises the open count from 0 to 1 and opens
     * home.
     */
    @Test
    public void permissionSwitchShowsDeniedAndOpensOverlaySettingsThenContinueOpensHome() {
        ShadowSettings.setCanDrawOverlays(false);
        PermisionActivity activity = AppRun.open(new Intent(app, PermisionActivity.class));
        assertEquals(R.drawable.ic_sw_off, imageOf(activity.binding.ivStorage));
        activity.binding.ivStorage.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());

        activity.binding.tvContinue.performClick();
        assertEquals(1, SharePrefUtils.getCountOpenApp(app));
        assertOpens(MainActivity.class, AppRun.nextStarted());
    }

    /**
     * With overlays already allowed, the switch shows ic_sw_on and a tap starts nothing.
     */
    @Test
    public void permissionSwitchShowsGrantedAndATapOpensNothing() {
        ShadowSettings.setCanDrawOverlays(true);
        PermisionActivity activity = AppRun.open(new Intent(app, PermisionActivity.class));
        assertEquals(R.drawable.ic_sw_on, imageOf(activity.binding.ivStorage));
        activity.binding.ivStorage.performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
