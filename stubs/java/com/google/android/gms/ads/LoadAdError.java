/* Stand-in for the Google Mobile Ads SDK types the app uses (no ads are served here). */
package com.google.android.gms.ads;

/**
 * Why an ad failed to load.
 */
public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
