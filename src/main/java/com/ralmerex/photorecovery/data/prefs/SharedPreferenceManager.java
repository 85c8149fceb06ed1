/*
 * Keeps the app's persistent settings as key/value pairs through the preference library's
 * singleton: a config object, a time, an open counter, a go-back count and the reviewed and
 * purchased flags. Each getter passes its own default for a key that was never written. The config
 * alone is turned into JSON text on save and parsed back on read.
 */
package com.ralmerex.photorecovery.data.prefs;

import com.google.gson.Gson;
import com.kingfisher.easy_sharedpreference_library.SharedPreferencesManager;
import com.ralmerex.photorecovery.data.network.response.Config;

/**
 * IPreferenceManager over the easy shared-preference library, which must be initialised first
 * (DataModule does it). The config is kept as its JSON text.
 */
public class SharedPreferenceManager implements IPreferenceManager {
    /**
     * One Gson instance is used in both directions, so getConfig reads back JSON written with the
     * same settings saveConfig used.
     */
    private final Gson gson = new Gson();

    @Override
    public void saveConfig(Config config) {
        SharedPreferencesManager.getInstance().putValue(PreferenceConstant.KEY_CONFIG, gson.toJson(config));
    }

    /**
     * Never null: until a config is saved, the builder's default config is returned.
     */
    @Override
    public Config getConfig() {
        // The null default lets a key that was never written be told apart from a stored value.
        String json = SharedPreferencesManager.getInstance().getValue(PreferenceConstant.KEY_CONFIG, String.class, null);
        if (json == null) {
            return Config.newBuilder().build();
        }
        // Parses the JSON text that saveConfig wrote back into a Config object.
        return gson.fromJson(json, Config.class);
    }

    @Override
    public long getTime() {
        // Reads 0 when setTime has never been called.
        return SharedPreferencesManager.getInstance().getValue(PreferenceConstant.TIME, Long.class, 0L);
    }

    @Override
    public void setTime(long time) {
        SharedPreferencesManager.getInstance().putValue(PreferenceConstant.TIME, time);
    }

    @Override
    public void onOpen() {
        // Reads the current count and writes it plus one, so the first call stores 1 and a stored
        // count of 4 becomes 5.
        SharedPreferencesManager.getInstance().putValue(PreferenceConstant.OPEN_COUNT, getOpenCount() + 1);
    }

    @Override
    public int getOpenCount() {
        // Stays 0 until onOpen has run once.
        return SharedPreferencesManager.getInstance().getValue(PreferenceConstant.OPEN_COUNT, Integer.class, 0);
    }

    @Override
    public boolean isReviewed() {
        return SharedPreferencesManager.getInstance().getValue(PreferenceConstant.IS_REVIEWED, Boolean.class, false);
    }

    @Override
    public void saveReviewed(boolean isReviewed) {
        SharedPreferencesManager.getInstance().putValue(PreferenceConstant.IS_REVIEWED, isReviewed);
    }

    @Override
    public int getCountGoBack() {
        return SharedPreferencesManager.getInstance().getValue(PreferenceConstant.GO_BACK, Integer.class, 0);
    }

    @Override
    public void setCountGoBack(int goBack) {
        SharedPreferencesManager.getInstance().putValue(PreferenceConstant.GO_BACK, goBack);
    }

    @Override
    public boolean isPurchased() {
        return SharedPreferencesManager.getInstance().getValue(PreferenceConstant.IS_PURCHASED, Boolean.class, false);
    }

    @Override
    public void savePurchased(boolean isPurchased) {
        SharedPreferencesManager.getInstance().putValue(PreferenceConstant.IS_PURCHASED, isPurchased);
    }
}
