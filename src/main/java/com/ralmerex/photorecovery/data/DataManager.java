/*
 * Implements IDataManager by sending remote config fetches to the network manager and every stored
 * value to the preference manager. It adds one rule of its own, a 12-hour refresh window.
 * saveConfig stores the config and stamps the current time. isLoadConfig then reports true only
 * once more than 12 hours have passed since that stamp. Fetching through getConfig does not store
 * anything, so the caller must pass the result to saveConfig to reset the window.
 */
package com.ralmerex.photorecovery.data;

import com.blankj.utilcode.util.TimeUtils;
import com.ralmerex.photorecovery.data.network.INetworkManager;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.data.prefs.IPreferenceManager;

import io.reactivex.Observable;

public class DataManager implements IDataManager {
    /**
     * 12 h × 60 min × 60 s × 1000 ms = 43,200,000 ms.
     */
    private static final long TIME_12H_IN_MILLIS = 43_200_000;

    INetworkManager networkManager;
    IPreferenceManager preferenceManager;

    public DataManager(INetworkManager networkManager, IPreferenceManager preferenceManager) {
        this.networkManager = networkManager;
        this.preferenceManager = preferenceManager;
    }

    @Override
    public boolean isLoadConfig() {
        // Example: a stamp at T and now at T + 43,200,001 gives true, while exactly T + 43,200,000
        // gives false, because the comparison is strict.
        long time = preferenceManager.getTime();
        long duration = TimeUtils.getNowMills() - time;
        return duration > TIME_12H_IN_MILLIS;
    }

    @Override
    public Observable<Config> getConfig() {
        // Returns the remote stream without caching it; the local copy and the timestamp change
        // only through saveConfig.
        return networkManager.getConfig();
    }

    @Override
    public Config getConfigLocal() {
        return preferenceManager.getConfig();
    }

    @Override
    public void saveConfig(Config config) {
        preferenceManager.saveConfig(config);
        // The timestamp is written with the config, so the next isLoadConfig measures from this
        // save.
        preferenceManager.setTime(TimeUtils.getNowMills());
    }

    @Override
    public int getCountGoBack() {
        return preferenceManager.getCountGoBack();
    }

    @Override
    public void setCountGoBack(int goBack) {
        preferenceManager.setCountGoBack(goBack);
    }

    @Override
    public void savePurchased(boolean purchased) {
        preferenceManager.savePurchased(purchased);
    }

    @Override
    public boolean isPurchased() {
        return preferenceManager.isPurchased();
    }

    @Override
    public boolean isReviewed() {
        return preferenceManager.isReviewed();
    }

    @Override
    public void saveReviewed(boolean reviewed) {
        preferenceManager.saveReviewed(reviewed);
    }

    @Override
    public int getOpenCount() {
        return preferenceManager.getOpenCount();
    }

    @Override
    public void onOpen() {
        preferenceManager.onOpen();
    }
}
