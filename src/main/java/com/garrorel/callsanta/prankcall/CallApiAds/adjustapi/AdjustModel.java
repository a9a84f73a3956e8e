package com.garrorel.callsanta.prankcall.CallApiAds.adjustapi;

import com.google.gson.annotations.SerializedName;

/**
 * The part of Adjust's device answer the app reads: the tracker the install came from.
 */
public class AdjustModel {
    @SerializedName("TrackerName")
    String trackerName;

    public String getTrackerName() {
        return trackerName;
    }
}
