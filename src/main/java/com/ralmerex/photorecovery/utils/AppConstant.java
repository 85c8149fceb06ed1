/*
 * Holds app-wide string constants: the package names of messaging and social apps, feedback mail
 * fields, the recovery output folder and image extension, two action type tags, and ad unit ids
 * with their test counterparts.
 */
package com.ralmerex.photorecovery.utils;

import android.os.Environment;

public class AppConstant {

    public static final String ID_WHATSAPP = "com.whatsapp";
    public static final String ID_MESSENGER = "com.facebook.orca";
    public static final String ID_FACEBOOK = "com.facebook.katana";
    public static final String ID_INSTAGRAM = "com.instagram.android";
    public static final String ID_GMAIL = "com.google.android.gm";

    public static final String EMAIL = "feedback@mail.example";
    public static final String SUBJECT_EMAIL = "Feedback Photo Recovery - Restore Image App";
    public static final String PUBLISHER_NAME = "Example Publisher";

    public static final String FOLDER_NAME = "File Recovery";
    /**
     * Evaluated once when the class loads, with no trailing slash. It names the same folder that
     * MyFileUtils.restoreToGallery creates under the external storage root.
     */
    public static final String FOLDER_PATH = Environment.getExternalStorageDirectory() + "/" + FOLDER_NAME;
    /**
     * Includes the leading dot, so createDestPathFile and changeExtOfFile append it directly to a
     * name.
     */
    public static final String EXTENSION_PNG = ".png";


    /**
     * Each of these two tags has a value equal to its field name.
     */
    public static final String TYPE_RECOVERY = "TYPE_RECOVERY";
    public static final String TYPE_DELETE = "TYPE_DELETE";


    public static final String ADMOB_NATIVE_ID     = "16v6VxSv6JmMbS3t2wxbBw4N3r5JrJ7jxxJc1jwtyTn1prMc2pkSZ4Cxnqza31tQ4ij";
    public static final String ADMOB_INTERSTITIAL_ID = "I2PDyw9Wxn4W+9UkGOfiMs9xQPFEQpTGHfvEunoJxmq1prMc2pkSZ4Cxnqza31tQ4ij";
    public static final String ADMOB_BANNER_ID       = "6mIhTvH0bPmfVlr5OCkkeuo3L7xAJc+mbQp2dche9yr1prMc2pkSZ4Cxnqza31tQ4ij";
    public static final String ADMOB_APP_ID          = "0R+iZ2SY9qv+WR/csLPwWT6HJX71kj8R4sT0rIA4q9q1prMc2pkSZ4Cxnqza31tQ4ij";

    // Test IDs
    public static final String ADMOB_NATIVE_TEST = "ca-app-pub-3940256099942544/2247696110";
    public static final String ADMOB_INTERSTITIAL_TEST = "ca-app-pub-3940256099942544/1033173712";
    public static final String ADMOB_BANNER_TEST = "ca-app-pub-3940256099942544/6300978111";

    public static final String URL_DATA = "https:";
    public static final String AUTHORITY = "com.hd.restoreimage.photorecovery.fileprovider";
}
