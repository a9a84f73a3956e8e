package com.garrorel.callsanta.prankcall.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Keeps the language the user picked and applies it to a context's resources.
 */
public class SystemUtil {
    private static final String PREFS = "LANGUAGE";
    private static final String KEY_LANGUAGE = "KEY_LANGUAGE";

    public static void saveLocale(Context context, String language) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, language).apply();
    }

    /**
     * The saved language code, or "en" before one is saved; never null.
     */
    public static String getPreLanguage(Context context) {
        String language = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, "");
        return language == null || language.isEmpty() ? "en" : language;
    }

    public static void setLocale(Context context) {
        Locale locale = new Locale(getPreLanguage(context));
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }
}
