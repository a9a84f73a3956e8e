package com.garrorel.callsanta.prankcall.CallApiAds;

import android.os.Handler;
import android.os.Looper;

import com.garrorel.callsanta.prankcall.ui.list.model.VideoCall;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * The app's server. The system property callsanta.api.url points it elsewhere, e.g. at a local
     * server; it must end with a slash.
     */
    String BASE_URL = System.getProperty("callsanta.api.url", "https://api.callsanta.example/");
    /**
     * Key the server asks for with the caller list.
     */
    String APP_KEY = "santa-prank-103";

    /**
     * Callbacks of enqueued calls run on the main thread, as the screens that use them expect.
     */
    ApiService apiService = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
            .build()
            .create(ApiService.class);

    /**
     * Single emits the whole list once, or a single error.
     */
    @GET("santacall/getdata.php")
    Single<List<VideoCall>> getCartoonFilesRx(@Query("key") String appKey);

    /**
     * Ad unit ids of every placement, each under its placement name.
     */
    @GET("santacall/ads.php")
    Call<List<AdsModel>> callAdsSplash();
}
