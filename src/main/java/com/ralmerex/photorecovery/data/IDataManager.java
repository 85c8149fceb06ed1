/*
 * Sets out the app's data access: a remote config stream, a locally cached config with a check for
 * when to reload it, and stored counters plus purchase and review flags.
 */
package com.ralmerex.photorecovery.data;

import com.ralmerex.photorecovery.data.network.response.Config;

import io.reactivex.Observable;

public interface IDataManager {
    boolean isLoadConfig();

    Observable<Config> getConfig();

    Config getConfigLocal();

    void saveConfig(Config config);

    int getCountGoBack();

    void setCountGoBack(int goBack);

    void savePurchased(boolean purchased);

    boolean isPurchased();

    boolean isReviewed();

    void saveReviewed(boolean reviewed);

    int getOpenCount();

    void onOpen();
}
