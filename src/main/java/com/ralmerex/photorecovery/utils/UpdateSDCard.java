package com.ralmerex.photorecovery.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.util.List;

/**
 * Tells the media scanner about changed files, so the gallery shows copies and drops deleted
 * files.
 */
public class UpdateSDCard {
    /**
     * Rescans the whole external storage, for changes whose paths are not at hand (deletes).
     */
    public static void updateSdCard(Context context) {
        scanFile(context, Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void scanFile(Context context, List<String> paths) {
        MediaScannerConnection.scanFile(context, paths.toArray(new String[0]), null, null);
    }
}
