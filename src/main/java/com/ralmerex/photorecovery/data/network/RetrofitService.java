/*
 * Retrofit interface for one GET request to the download path, with three query parameters.
 */
package com.ralmerex.photorecovery.data.network;

import com.ralmerex.photorecovery.data.network.response.Config;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RetrofitService {
    /**
     * Because resid has encoded = true, Retrofit sends it without escaping, so it must arrive
     * already URL-encoded.
     */
    @GET("download")
    Observable<Config> getConfig(@Query(value = "cid") String cid,
                                 @Query(value = "resid", encoded = true) String resid,
                                 @Query(value = "authkey") String authkey);

}
