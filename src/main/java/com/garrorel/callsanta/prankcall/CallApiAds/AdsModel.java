/*
 * Describes one entry of the list that ApiService.callAdsSplash returns, which ties a placement
 * name to its ad unit id and order.
 */
package com.garrorel.callsanta.prankcall.CallApiAds;

import com.google.gson.annotations.SerializedName;

public class AdsModel {

    /**
     * Gson fills these fields from the JSON keys in the annotations, so a reply entry without
     * "unit_order" leaves id at 0.
     */
    @SerializedName("unit_order")
    int id;
    @SerializedName("unit_name")
    String name;

    @SerializedName("unit_id")
    String ads_id;

    public AdsModel(int id, String name, String ads_id) {
        this.id = id;
        this.name = name;
        this.ads_id = ads_id;
    }

    public String getAds_id() {
        return ads_id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setAds_id(String ads_id) {
        this.ads_id = ads_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
