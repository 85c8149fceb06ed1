/*
 * Declares getters and setters for a Config, a time value, review and purchase flags and a go-back
 * count, plus onOpen and getOpenCount.
 */
package com.ralmerex.photorecovery.data.prefs;

import com.ralmerex.photorecovery.data.network.response.Config;

public interface IPreferenceManager {

    void saveConfig(Config config);

    Config getConfig();

    long getTime();

    void setTime(long time);

    void onOpen();

    int getOpenCount();

    boolean isReviewed();

    void saveReviewed(boolean isReviewed);

    int getCountGoBack();

    void setCountGoBack(int goBack);

    boolean isPurchased();

    void savePurchased(boolean isPurchased);

}
