package com.ralmerex.photorecovery.utils.permission;

/**
 * Answers of the storage permission flow that PermissionUtils leads.
 */
public interface PermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied();

    /**
     * The user closed the permission dialog without going to the setting.
     */
    void onPermissionAborted();
}
