/*
 * Checks that the launcher intent targets the splash screen and that splash moves on to the start
 * language screen. It also checks that, by then, the static CommonAdsApi lists hold fixed expected
 * ad-unit ids. The lists are compared in full, so both order and count matter.
 */
package com.garrorel.callsanta.prankcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.garrorel.callsanta.prankcall.CallApiAds.CommonAdsApi;
import com.garrorel.callsanta.prankcall.ui.open.language.LanguageStartActivity;
import com.garrorel.callsanta.prankcall.ui.open.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        // AppRun.server runs before each test so that splash has what the expected ad-unit lists
        // depend on.
        AppRun.server();
    }

    @Test
    public void launcherReachesLanguageScreenWithTheServersAdUnits() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        AppRun.open(launcher);

        // A null return means no activity was started within 15000, which the assertion message
        // reports.
        Intent next = AppRun.waitStarted(15000);
        assertNotNull("splash never moved on", next);
        assertEquals(LanguageStartActivity.class.getName(), next.getComponent().getClassName());
        // These lists are checked after the language screen has started, so they were filled while
        // splash ran.
        assertEquals(Arrays.asList("ca-app-pub-0000000000000000/inter_splash_1", "ca-app-pub-0000000000000000/inter_splash_2"),
                CommonAdsApi.inter_splash);
        assertEquals(Arrays.asList("ca-app-pub-0000000000000000/open_splash_1"), CommonAdsApi.open_splash);
        assertEquals(Arrays.asList("ca-app-pub-0000000000000000/native_home_1", "ca-app-pub-0000000000000000/native_home_2"),
                CommonAdsApi.native_home);
    }
}
