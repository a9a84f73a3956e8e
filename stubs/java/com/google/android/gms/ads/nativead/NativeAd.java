/* Stand-in for the Google Mobile Ads SDK types the app uses (no ads are served here). */
package com.google.android.gms.ads.nativead;

/**
 * A loaded native ad; none is ever loaded here.
 */
public class NativeAd {
}
