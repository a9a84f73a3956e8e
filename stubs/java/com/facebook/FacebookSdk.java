/* Stand-in for the Facebook SDK (sign-in and ads services are not rebuilt): only what the app calls. */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
