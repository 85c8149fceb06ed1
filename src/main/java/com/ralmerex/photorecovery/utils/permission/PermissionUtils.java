package com.ralmerex.photorecovery.utils.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.ralmerex.photorecovery.R;

/**
 * All-files access above Android 10 (API 29), which only the system setting can grant.
 */
public class PermissionUtils {
    private static PermissionUtils instance;
    private PermissionCallback permissionCallback;

    public static PermissionUtils instance() {
        if (instance == null) {
            instance = new PermissionUtils();
        }
        return instance;
    }

    public void setPermissionCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    /**
     * Above API 29 without all-files access, shows a dialog that leads to the app's all-files
     * access setting and returns true; cancelling it calls onPermissionAborted. Otherwise returns
     * false: access is held or not needed.
     */
    public boolean showPermissionDialogIfNeed(Activity activity) {
        // Asked for the primary external storage by its path, as the no-argument form does.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q
                || Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.all_files_access_title)
                .setMessage(R.string.all_files_access_message)
                .setPositiveButton(R.string.permission_rationale_settings_button_text, (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                                Uri.parse("package:" + activity.getPackageName()))))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> permissionCallback.onPermissionAborted())
                .show();
        return true;
    }
}
