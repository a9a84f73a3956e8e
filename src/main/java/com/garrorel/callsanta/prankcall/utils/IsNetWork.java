package com.garrorel.callsanta.prankcall.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network checks on the active network.
 */
public class IsNetWork {
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * True when a Wi-Fi or mobile network is connected.
     */
    public static boolean haveNetworkConnection(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected()
                && (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * The splash also goes on with a network that is still connecting.
     */
    public static boolean haveNetworkConnectionSplash(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * Any connected network is enough to load the policy page.
     */
    public static boolean checkNetworkPolicy(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }
}
