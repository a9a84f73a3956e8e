package com.garrorel.callsanta.prankcall.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counters and flags of the app's own flow: how often it was opened, the first-help count and
 * whether the user has rated it. email and subject address the feedback mail.
 */
public class SharePrefUtils {
    public static String email = "feedback@example.com";
    public static String subject = "Call Santa Prank";

    private static final String PREFS = "data";
    private static final String COUNT_OPEN_APP = "counts";
    private static final String COUNT_FIRST_HELP = "first_help";
    private static final String RATED = "rated";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getCountOpenApp(Context context) {
        return prefs(context).getInt(COUNT_OPEN_APP, 0);
    }

    public static void increaseCountOpenApp(Context context) {
        prefs(context).edit().putInt(COUNT_OPEN_APP, getCountOpenApp(context) + 1).apply();
    }

    public static void increaseCountFirstHelp(Context context) {
        SharedPreferences pre = prefs(context);
        pre.edit().putInt(COUNT_FIRST_HELP, pre.getInt(COUNT_FIRST_HELP, 0) + 1).apply();
    }

    public static boolean isRated(Context context) {
        return prefs(context).getBoolean(RATED, false);
    }

    public static void forceRated(Context context) {
        prefs(context).edit().putBoolean(RATED, true).apply();
    }
}
