/*
 * Each call fetches the FirebaseAnalytics instance for the context and logs one event: with an
 * empty Bundle, or with a single string parameter.
 */
package com.garrorel.callsanta.prankcall.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends the app's analytics events.
 */
public class FirebaseHelper {
    public static void logEvent(Context context, String eventName) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, new Bundle());
    }

    /**
     * paramName and paramValue become that event's only parameter.
     */
    public static void logEvent(Context context, String eventName, String paramName, String paramValue) {
        Bundle bundle = new Bundle();
        bundle.putString(paramName, paramValue);
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }
}
