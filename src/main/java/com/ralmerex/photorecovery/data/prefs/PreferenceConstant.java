/*
 * String constants named after IPreferenceManager's values. Changing one means any data saved
 * under the old string is no longer found under the new one.
 */
package com.ralmerex.photorecovery.data.prefs;

public class PreferenceConstant {
    public static final String KEY_CONFIG = "config";
    public static final String TIME = "time";
    public static final String OPEN_COUNT = "OPEN_COUNT";
    public static final String IS_REVIEWED = "IS_REVIEWED";
    public static final String IS_PURCHASED = "IS_PURCHASED";
    public static final String GO_BACK = "GO_BACK";

}
