/*
 * Retrofit interface for Adjust's device lookup; its shared instance runs calls whose JSON body
 * Gson maps into AdjustModel.
 */
package com.garrorel.callsanta.prankcall.CallApiAds.adjustapi;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Adjust's device service. Built on first use, with the base URL AdjustCommon has set by then; every
 * request carries AdjustCommon's API token.
 */
public interface AdjustService {
    /**
     * The base URL is read once, when the interface is first initialised, but the token is read
     * again on each request, so a later token change still applies. Enqueued callbacks are posted
     * to the main thread.
     */
    AdjustService adjustService = new Retrofit.Builder()
            .baseUrl(AdjustCommon.getInstance().getAdjustUrl())
            .client(new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("Authorization", "Bearer " + AdjustCommon.getInstance().getToken())
                            .build()))
                    .build())
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
            .build()
            .create(AdjustService.class);

    /**
     * Retrofit leaves a query parameter out of the URL when its value is null.
     */
    @GET("inspect_device")
    Call<AdjustModel> callDeviceAPI(@Query("advertising_id") String advertisingId, @Query("app_token") String appToken);
}
