/* Stand-in for the ad library com.ads.sapp (not served by any registry): only what the app calls. */
package com.ads.sapp.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad settings the application hands to CommonAd.init.
 */
public class CommonAdConfig {
    private List<String> listDeviceTest = new ArrayList<>();

    public void setMediationProvider(int mediationProvider) {
    }

    public void setVariant(Boolean variant) {
    }

    public void setListDeviceTest(List<String> listDeviceTest) {
        this.listDeviceTest = listDeviceTest;
    }

    public void setMediationFloor(int mediationFloor) {
    }

    public List<String> getListDeviceTest() {
        return listDeviceTest;
    }
}
