/*
 * Follows the app from its launcher intent through each activity it starts by itself, printing
 * every class it reaches. Each pass opens the current intent with AppRun and then waits up to
 * 15000 for the next started intent. A null intent ends the walk. The visible texts of the last
 * screen are printed by a depth-first walk of its decor view.
 */
package com.garrorel.callsanta.prankcall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app as its user starts it, in Robolectric: the manifest's LAUNCHER activity, then each
 * activity the app opens, until the screens settle. Run through AppLauncher; not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity front = null;
        while (intent != null) {
            front = AppRun.open(intent);
            System.out.println("activity reached: " + front.getClass().getName());
            intent = AppRun.waitStarted(15000);
        }
        System.out.println("visible texts of " + front.getClass().getSimpleName() + ":");
        print(front.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is not visible, so returning here drops
        // a hidden branch and all its children.
        if (!view.isShown()) {
            return;
        }
        // Only non-empty texts are printed, each indented two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
