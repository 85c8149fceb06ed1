package com.ralmerex.photorecovery.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.FileUtils;
import com.ralmerex.photorecovery.R;

import java.io.File;

/**
 * Small helpers shared by the screens: tap debounce, store links, feedback mail, open and share
 * files.
 */
public class CommonUtil {
    private static final long DOUBLE_CLICK_TIME = 500;
    /**
     * Starts one interval back, so the first tap is never a double click.
     */
    private static long lastClickTime = -DOUBLE_CLICK_TIME;

    /**
     * True for a tap less than 500 ms after the last accepted one; only accepted taps are
     * remembered. A clock that is not past the last tap (a restarted test clock) counts as a new
     * tap.
     */
    public static boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now > lastClickTime && now - lastClickTime < DOUBLE_CLICK_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Opens the store page of the package in the store app, or on the web when no store app
     * answers.
     */
    public static void likeApp(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Searches the store for the publisher's apps, in the store app or on the web.
     */
    public static void moreApp(Context context, String publisher) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + publisher)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:" + publisher)));
        }
    }

    /**
     * A mail to AppConstant.EMAIL with the subject, offered through a chooser with the title.
     */
    public static void sendMail(Context context, String subject, String title) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", AppConstant.EMAIL, null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppConstant.EMAIL});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Views the file through the FileProvider, typed by its extension, with read access granted.
     */
    public static void openFile(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, AppConstant.AUTHORITY, file),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getFileExtension(file).toLowerCase()));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * Sends the image through the FileProvider to an app picked in a chooser.
     */
    public static void shareImageFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, AppConstant.AUTHORITY, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_image)));
    }
}
