package com.garrorel.callsanta.prankcall;

import com.garrorel.callsanta.prankcall.ui.list.model.VideoCall;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Single emits the whole list once, or a single error.
     */
    @GET("santacall/getdata.php")
    Single<List<VideoCall>> getCartoonFilesRx(@Query("key") String appKey);
}
