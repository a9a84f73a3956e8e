/* Stand-in for the ad library com.ads.sapp (not served by any registry): only what the app calls. */
package com.ads.sapp.ads.wrapper;

/**
 * Why an ad did not load or show.
 */
public class ApAdError {
    private final String message;

    public ApAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
