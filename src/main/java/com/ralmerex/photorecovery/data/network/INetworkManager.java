/*
 * Declares fetching the remote Config as an RxJava Observable.
 */
package com.ralmerex.photorecovery.data.network;

import com.ralmerex.photorecovery.data.network.response.Config;

import io.reactivex.Observable;

public interface INetworkManager {

    Observable<Config> getConfig();

}
