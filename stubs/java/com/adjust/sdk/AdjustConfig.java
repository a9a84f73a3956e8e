/* Stand-in for the Adjust SDK (attribution; no Adjust server is reachable here): only what the app calls. */
package com.adjust.sdk;

import android.content.Context;

/**
 * Settings the app starts Adjust with.
 */
public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";
    final Context context;
    final String appToken;
    final String environment;
    LogLevel logLevel = LogLevel.INFO;
    String defaultTracker;
    boolean sendInBackground;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setDefaultTracker(String defaultTracker) {
        this.defaultTracker = defaultTracker;
    }

    public void setSendInBackground(boolean sendInBackground) {
        this.sendInBackground = sendInBackground;
    }
}
