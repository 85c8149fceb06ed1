/*
 * Builds AppCompat alert dialogs for an activity. A chain of confirm-dialog overloads fills in
 * default cancelability and Yes/Cancel labels, and the full version then builds and shows the
 * dialog. The class also creates exit, borderless and rate dialogs.
 */
package com.ralmerex.photorecovery.utils;

import android.app.Activity;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.ralmerex.photorecovery.R;

/**
 * showConfirmDialog shows the dialog at once; the create methods only create it, and the caller
 * must call show().
 */
public class DialogUtil {
    /**
     * Not cancelable, so back presses and outside taps cannot close it without one of the listener
     * callbacks running.
     */
    public static AlertDialog showConfirmDialog(Activity context, String title, String message, DialogListener listener) {
        return showConfirmDialog(context, title, message, false, listener);
    }

    public static AlertDialog showConfirmDialog(Activity context, String title, String message, boolean isCancelable, DialogListener listener) {
        return showConfirmDialog(context, title, message, isCancelable, context.getResources().getString(R.string.yes), context.getResources().getString(R.string.cancel), listener);
    }

    /**
     * Each button calls the listener, and the dialog then closes on its own as AlertDialog buttons
     * do. A null listener makes the first click throw.
     */
    public static AlertDialog showConfirmDialog(Activity context, String title, String message, boolean isCancelable, String textBtnOk, String textBtnCancel, DialogListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setIcon(R.mipmap.ic_app)
                .setCancelable(isCancelable)
                .setPositiveButton(textBtnOk, (dialog, which) -> listener.positive())
                .setNegativeButton(textBtnCancel, (dialog, which) -> listener.negative())
                .show();
    }

    /**
     * isExit only picks which message is shown. Yes always finishes the activity, and No has a
     * null listener, so it just dismisses.
     */
    public static AlertDialog createExitDialog(Activity context, boolean isExit, String title, String messageNormal, String messageExit, String textBtnYes, String textBtnNo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setIcon(R.mipmap.ic_app)
                .setCancelable(false)
                .setPositiveButton(textBtnYes, (dialog, which) -> context.finish())
                .setNegativeButton(textBtnNo, null);
        if (!isExit) {
            builder.setMessage(messageNormal);
        } else {
            builder.setMessage(messageExit);
        }
        return builder.create();
    }

    /**
     * The dialog has no title, buttons or content of its own, so a view has to be set on it before
     * it shows anything useful.
     */
    public static AlertDialog createFunctionDialog(Activity context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setCancelable(true)
                .create();
        // requestFeature has to run before the window content is installed, so it happens after
        // create() and before any show().
        alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets a custom view with its own shape appear without the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return alertDialog;
    }

    /**
     * Both buttons have null listeners, so either one only dismisses; any rating action has to be
     * attached by the caller.
     */
    public static AlertDialog createRateDialog(Activity context, String title, String textYes, String textNo) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setCancelable(true)
                .setPositiveButton(textYes, null)
                .setNegativeButton(textNo, null)
                .create();
    }

    /**
     * Used by showConfirmDialog: positive is called for the OK button and negative for the Cancel
     * button. Neither is called when a cancelable dialog is closed by back or an outside tap.
     */
    public interface DialogListener {
        void positive();

        void negative();
    }
}
