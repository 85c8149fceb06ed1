/*
 * Implements INetworkManager by decoding the three stored query values and handing them to the
 * Retrofit service.
 */
package com.ralmerex.photorecovery.data.network;

import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.utils.Decrypt;

import io.reactivex.Observable;

public class NetworkManager implements INetworkManager {

    private RetrofitService retrofitService;

    public NetworkManager(RetrofitService retrofitService) {
        this.retrofitService = retrofitService;
    }

    @Override
    public Observable<Config> getConfig() {
        // The three decrypt calls run as soon as getConfig is called, before anyone subscribes to
        // the returned Observable.
        return retrofitService.getConfig(Decrypt.decrypt(ApiConstant.CID), Decrypt.decrypt(ApiConstant.RES_ID), Decrypt.decrypt(ApiConstant.AUTH_KEY));
    }

}
