/* Stand-in for the Adjust SDK (attribution; no Adjust server is reachable here): only what the app calls. */
package com.adjust.sdk;

import android.util.Log;

/**
 * Session tracking: it logs what it would send.
 */
public class Adjust {
    private static AdjustConfig config;
    private static boolean enabled;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void onResume() {
        if (enabled && config != null && config.logLevel == LogLevel.VERBOSE) {
            Log.v("Adjust", "session resumed, app token " + config.appToken);
        }
    }

    public static void onPause() {
        if (enabled && config != null && config.logLevel == LogLevel.VERBOSE) {
            Log.v("Adjust", "session paused, app token " + config.appToken);
        }
    }
}
