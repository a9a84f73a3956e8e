/*
 * Works out once per install whether the device's attribution is organic, and keeps the answer in
 * the "MY_PRE" SharedPreferences. getClientID reads the advertising id on a background thread,
 * then posts to the main thread. There it sends the device request with that id and the app token,
 * and stores two flags: one saying the request got an answer, and one saying whether the tracker
 * name was "Organic". initAdjustCommon skips all of this once the first flag is set.
 * isDeviceOrganic and isOrganic only read the stored flag.
 */
package com.garrorel.callsanta.prankcall.CallApiAds.adjustapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdjustCommon {
    /**
     * Created by the first getInstance call, which checks and sets it without locking.
     */
    public static AdjustCommon INSTANCE;
    public static String TAG = "AdjustCommon";
    /**
     * The tracker name is compared to this with case-sensitive equals, so "organic" counts as not
     * organic.
     */
    public static String ORGANIC = "Organic";
    /**
     * When true, isDeviceOrganic returns false without reading preferences.
     */
    public static  boolean isDebug = false;

    private String token = "";
    private String adjustUrl = "";
    private String appToken = "";
    /**
     * Preference key that is set once any successful response arrives. After that,
     * initAdjustCommon makes no further requests.
     */
    private String callDevice = "CallDeviceAPI";
    private static String isSaveOrganic = "isSaveOrganic";
    /**
     * Keeps its previous value, initially "", when the id lookup throws, and the request is then
     * sent with that value.
     */
    private String advertisingId = "";
    /**
     * Single background thread for the advertising id lookup, which blocks and cannot run on the
     * main thread.
     */
    ExecutorService executorService = Executors.newSingleThreadExecutor();
    Handler handler = new Handler(Looper.getMainLooper());

    public static AdjustCommon getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AdjustCommon();
        }
        return INSTANCE;
    }

    /**
     * Any exception, for example from a null context, is turned into false.
     */
    public static Boolean isDeviceOrganic(Context context) {
        try {

            if (isDebug) {
                Log.d(TAG, "isDeviceOrganic: " + false);
                return false;
            } else {
                Boolean isOrganic = isOrganic(context);
                Log.d(TAG, "isDeviceOrganic: " + isOrganic);
                return isOrganic;
            }
        } catch (Exception ex) {
            Log.d(TAG, "isDeviceOrganic: " + false);
            return false;
        }

    }

    /**
     * Returns false when nothing has been stored yet, so an unchecked device reads as not organic.
     */
    public static Boolean isOrganic(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MY_PRE", Context.MODE_PRIVATE);

        return sharedPreferences.getBoolean(isSaveOrganic, false);

    }


    /**
     * The callback fires only for an HTTP success, with "" when the body or tracker name is null.
     * A non-success code or a network failure only logs, so nothing is stored and a later
     * initAdjustCommon sends the request again.
     */
    public void getAdjustResponse(String advertisingId, String appToken, OnDeviceCallback onDeviceCallback) {
        AdjustService.adjustService.callDeviceAPI(advertisingId, appToken).enqueue(new Callback<AdjustModel>() {
            @Override
            public void onResponse(Call<AdjustModel> call, Response<AdjustModel> response) {
                if (response.isSuccessful()) {

                    AdjustModel ad = response.body();

                    if (ad != null && ad.getTrackerName() != null) {
                        Log.d(TAG, "onResponse Success: " + ad.getTrackerName());
                        onDeviceCallback.onResponse(ad.getTrackerName());
                    } else {
                        Log.d(TAG, "onResponse Success null");
                        onDeviceCallback.onResponse("");
                    }

                } else {
                    Log.d(TAG, "onResponse Not Success: " + response.message());
                }

            }

            @Override
            public void onFailure(Call<AdjustModel> call, Throwable t) {
                Log.d(TAG, "onResponse onFailure");
            }
        });
    }

    public String getToken() {
        return token;
    }

    public String getAdjustUrl() {
        return adjustUrl;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAdjustUrl(String adjustUrl) {
        this.adjustUrl = adjustUrl;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public void setToken(String token) {
        this.token = token;
    }


    /**
     * Returns false when the key is absent or reading throws.
     */
    public Boolean getCallDeviceAPI(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("MY_PRE", Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean(callDevice, false);
        } catch (Exception ex) {
            return false;
        }

    }

    /**
     * commit writes synchronously and returns after the value is stored.
     */
    public void storeCallDeviceAPI(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MY_PRE", Context.MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sharedPreferences.edit();
        myEdit.putBoolean(callDevice, true);
        myEdit.commit();
    }
    public interface OnDeviceCheckCallBack {
        void onCheckOk(Boolean ok);
    }

    public interface OnDeviceCallback {
        void onResponse(String content);
    }


    /**
     * Writes false explicitly, so a later answer can overwrite an earlier true.
     */
    public void isSaveNoOrganic(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MY_PRE", Context.MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sharedPreferences.edit();
        myEdit.putBoolean(isSaveOrganic, false);
        myEdit.commit();
    }

    public void isSaveOrganic(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MY_PRE", Context.MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sharedPreferences.edit();
        myEdit.putBoolean(isSaveOrganic, true);
        myEdit.commit();
    }



    /**
     * The id lookup catches its own errors and still goes on to the request. The request and its
     * callback start on the main thread through the handler. Example: a tracker name of "Organic"
     * stores both flags as true and reports true. A null body gives "", which stores the answer
     * flag true and organic false, and reports false.
     */
    public void getClientID(Context context, OnDeviceCheckCallBack onDeviceOkCallback) {
        try {
            executorService.execute(() -> {
                try {
                    try {
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
                        final boolean isLimitAdTrackingEnabled = adInfo.isLimitAdTrackingEnabled();
                        Log.d(TAG, "isAdTrackingLimited: " + isLimitAdTrackingEnabled);
                        advertisingId = adInfo.getId();
                        Log.d(TAG, "getClientID: " + advertisingId);
                    } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IOException | NullPointerException e) {
                        e.printStackTrace();
                        Log.d(TAG, "getClientID Error");
                    }
                    handler.post(() -> {
                        getAdjustResponse(advertisingId, appToken, new OnDeviceCallback() {
                            @Override
                            public void onResponse(String content) {
                                // The answer flag is stored before the organic flag, so even an
                                // empty tracker name stops further requests.
                                storeCallDeviceAPI(context);
                                Log.d(TAG, "onResponse " + content);
                                // content is never null here, because getAdjustResponse
                                // substitutes "".
                                if (content.equals(ORGANIC)) {
                                    isSaveOrganic(context);
                                    Log.d(TAG, "onResponse " + content);
                                } else {
                                    isSaveNoOrganic(context);
                                }
                                onDeviceOkCallback.onCheckOk(content.equals(ORGANIC));
                            }
                        });
                    });
                } catch (Exception ex) {
                    Log.d(TAG, "onResponse Exception");
                }

            });
        } catch (Exception ex) {
            Log.d(TAG, "onResponse Exception");

        }


    }

    /**
     * Fields are set on the singleton from getInstance, which may not be this object. The callback
     * only logs the stored result.
     */
    public void initAdjustCommon(Context context, String adjustToken) {
        if (this.getCallDeviceAPI(context)) {
            Log.d(TAG, "initAdjustCommon +++: ");
            Log.d(TAG, "initAdjustCommonIs+++: " + AdjustCommon.isOrganic(context).toString());
        } else {
            Log.d(TAG, "initAdjustCommon + ");
            AdjustCommon.getInstance().setToken("YOUR_ADJUST_API_TOKEN");
            AdjustCommon.getInstance().setAppToken(adjustToken);
            AdjustCommon.getInstance().setAdjustUrl("https://api.adjust.com/device_service/api/v1/");
            AdjustCommon.getInstance().getClientID(context, new AdjustCommon.OnDeviceCheckCallBack() {
                @Override
                public void onCheckOk(Boolean isOk) {
                    Log.d(TAG, "initAdjustCommon +: " + AdjustCommon.isOrganic(context).toString());
                }
            });
        }
    }
    /**
     * Same as the other overload with a fixed app token string. Exceptions thrown while starting,
     * such as a null context, are caught and logged.
     */
    public void initAdjustCommon(Context context) {
        try{
            if (this.getCallDeviceAPI(context)) {
                Log.d(TAG, "initAdjustCommon +++: ");
                Log.d(TAG, "initAdjustCommonIs+++: " + AdjustCommon.isOrganic(context).toString());
            } else {
                Log.d(TAG, "initAdjustCommon + ");
                AdjustCommon.getInstance().setToken("YOUR_ADJUST_API_TOKEN");
                AdjustCommon.getInstance().setAppToken("YOUR_ADJUST_APP_TOKEN");
                AdjustCommon.getInstance().setAdjustUrl("https://api.adjust.com/device_service/api/v1/");
                AdjustCommon.getInstance().getClientID(context, new AdjustCommon.OnDeviceCheckCallBack() {
                    @Override
                    public void onCheckOk(Boolean isOk) {
                        Log.d(TAG, "initAdjustCommon +: " + AdjustCommon.isOrganic(context).toString());
                    }
                });
            }
        }catch ( Exception ex){
            Log.d(TAG, "initAdjustCommon Exception ");
        }

    }
}
