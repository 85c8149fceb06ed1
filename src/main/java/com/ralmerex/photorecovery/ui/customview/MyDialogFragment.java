/*
 * Shows the dialog by adding itself in a transaction committed with commitAllowingStateLoss, so
 * showing after state is saved does not throw; any other exception is printed.
 */
package com.ralmerex.photorecovery.ui.customview;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * @Description: handle add fragment error
 */
public class MyDialogFragment extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
