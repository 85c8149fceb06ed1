/*
 * Gates MainFragment's storage scan behind the write-external-storage permission.
 * scanStorageWithPermissionCheck runs the scan at once when the permission is already held and
 * otherwise requests it with code 0. The fragment must forward its permission callback to
 * onRequestPermissionsResult, which runs the scan on a grant and calls onPermissionDenied on a
 * refusal.
 */
package com.ralmerex.photorecovery.ui.main;

import permissions.dispatcher.PermissionUtils;

final class MainFragmentPermissionsDispatcher {
    private static final int REQUEST_SCANSTORAGE = 0;

    private static final String[] PERMISSION_SCANSTORAGE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private MainFragmentPermissionsDispatcher() {
    }

    static void scanStorageWithPermissionCheck(MainFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SCANSTORAGE)) {
            target.scanStorage();
        } else {
            target.requestPermissions(PERMISSION_SCANSTORAGE, REQUEST_SCANSTORAGE);
        }
    }

    static void onRequestPermissionsResult(MainFragment target, int requestCode, int[] grantResults) {
        // Results for any request code other than REQUEST_SCANSTORAGE are ignored.
        switch (requestCode) {
            case REQUEST_SCANSTORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.scanStorage();
                } else {
                    target.onPermissionDenied();
                }

                break;
        }
    }
}
