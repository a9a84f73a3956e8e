/* Stand-in for the Adjust SDK (attribution; no Adjust server is reachable here): only what the app calls. */
package com.adjust.sdk;

import android.content.Context;

/**
 * Settings the app starts Adjust with.
 */
public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";
    final String appToken;
    LogLevel logLevel = LogLevel.INFO;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setDefaultTracker(String defaultTracker) {
    }

    public void setSendInBackground(boolean sendInBackground) {
    }
}
