/*
 * Each call opens the private SP_UTILS preferences file; setters use apply(), so a value is
 * visible to later getters at once while the disk write finishes in the background.
 */
package com.garrorel.callsanta.prankcall.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small typed access to the app's settings file.
 */
public class SPUtils {
    private static final String PREFS = "SP_UTILS";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * A key never written, such as a ring setting on first run, returns defValue.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
