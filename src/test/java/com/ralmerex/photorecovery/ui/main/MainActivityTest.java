/*
 * Exercises the home screen: the scan and recovery buttons, the rating smileys, the exit dialog,
 * the update prompt, more apps, premium and the launch-count paywall. Every test goes through
 * start, which injects the activity before it is created, saves the wanted Config and only then
 * runs setup. Buttons are pressed with tap, which moves the looper clock on first, so several taps
 * in one test are not dropped as double clicks. Started intents are popped one at a time with
 * nextStarted.
 */
package com.ralmerex.photorecovery.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.AppUtils;
import com.hsalf.smilerating.SmileRating;
import com.ralmerex.photorecovery.MyApplication;
import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.ui.myrecovery.MyRecoveryActivity;
import com.ralmerex.photorecovery.ui.purchase.PurchaseActivity;
import com.ralmerex.photorecovery.ui.scanscreen.ScanActivity;
import com.ralmerex.photorecovery.utils.AppConstant;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home screen through MainActivity as the app builds it, on a config saved through
 * the app's data manager before the screen starts (so it arrives at once, without a fetch).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Holds the last screen built by start. A test that starts twice must destroy the first screen
     * itself, because the second start overwrites this field.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        idle();
        if (controller != null) {
            controller.destroy();
        }
    }

    @Test
    public void scanButtonsOpenScanWithTheirTypeAndMyRecoveryOpensItsScreen() {
        MainActivity activity = start(Config.newBuilder().build());
        int[] buttons = {R.id.btnScanPhoto, R.id.btnScanVideo, R.id.btnScanAudio, R.id.btnScanDoc, R.id.btnScanApk};
        // The array order is the expected TYPE extra: each button's index, from 0 for photos to 4
        // for apk files. The default of -1 makes a missing extra fail.
        for (int type = 0; type < buttons.length; type++) {
            tap(activity, buttons[type]);
            Intent intent = nextStarted(activity);
            assertEquals(ScanActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(type, intent.getIntExtra("TYPE", -1));
        }
        tap(activity, R.id.btnMyRecovery);
        assertEquals(MyRecoveryActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void withoutAllFilesAccessTheDialogShowsNothingOpensAndCancelClosesHome() {
        Application app = RuntimeEnvironment.getApplication();
        // Denies all-files access through the app op, so the scan button shows the access dialog
        // instead of opening a screen.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(92 /* OP_MANAGE_EXTERNAL_STORAGE */,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        MainActivity activity = start(Config.newBuilder().build());

        tap(activity, R.id.btnScanPhoto);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(nextStarted(activity));

        // The negative button cancels the dialog, which reaches onPermissionAborted; the home
        // screen is then expected to finish without starting anything.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void highSmileyOpensTheStorePageAndMarksReviewed() {
        MainActivity activity = start(Config.newBuilder().likeApp("com.example.liked").build());

        // The smiley constant is used by smiley() as the index of the child view to click.
        smiley(activity, SmileRating.GOOD);
        Intent intent = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the id query parameter is checked, so either the market: form or the web form of
        // the store link passes.
        assertEquals("com.example.liked", intent.getData().getQueryParameter("id"));
        assertTrue(activity.dataManager.isReviewed());
    }

    @Test
    public void lowSmileySendsFeedbackMailMarksReviewedAndTheExitDialogThenHasNoRating() {
        MainActivity activity = start(Config.newBuilder().likeApp("com.example.liked").build());

        smiley(activity, SmileRating.TERRIBLE);
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // For a mailto URI built with Uri.fromParts, the scheme-specific part is the address
        // itself.
        assertEquals(AppConstant.EMAIL, mail.getData().getSchemeSpecificPart());
        assertTrue(activity.dataManager.isReviewed());

        activity.onBackPressed();
        idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Once the app is reviewed, the exit dialog is expected to leave out the rating view.
        assertNull(exit.findViewById(R.id.smileRating));
    }

    @Test
    public void backShowsTheExitDialogWithRatingAndExitFinishes() {
        MainActivity activity = start(Config.newBuilder().build());

        activity.onBackPressed();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.smileRating));
        // Back shows the dialog but does not finish; only the dialog's positive button does.
        assertFalse(activity.isFinishing());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updatePromptShowsOnlyForANewerVersionApp() {
        int installed = AppUtils.getAppVersionCode();
        // A version equal to the installed one is expected to show no dialog.
        start(Config.newBuilder().versionApp(installed).build());
        assertNull(ShadowDialog.getLatestDialog());
        // Destroyed by hand, because the next start overwrites the controller field.
        controller.destroy();

        // One version above the installed one is enough to show the update message.
        start(Config.newBuilder().versionApp(installed + 1).build());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_update),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void moreAppsSearchesTheStoreForThePublisher() {
        MainActivity activity = start(Config.newBuilder().publisher("ExamplePublisher").build());

        tap(activity, R.id.btnMoreApp);
        Intent intent = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The publisher is searched with the "pub:" prefix in the q query parameter.
        assertEquals("pub:ExamplePublisher", intent.getData().getQueryParameter("q"));
    }

    @Test
    public void goPremiumOpensThePaywall() {
        MainActivity activity = start(Config.newBuilder().build());

        tap(activity, R.id.btnGoPremium);
        assertEquals(PurchaseActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void thirdLaunchOpensThePaywallOnlyWhenTheConfigShowsIap() {
        // This activity is built and injected only to reach the data manager. Two opens are
        // recorded before any screen is created, so the next launch is the third.
        controller = Robolectric.buildActivity(MainActivity.class);
        MyApplication.getInstance().getAppComponent().inject(controller.get());
        controller.get().dataManager.onOpen();
        controller.get().dataManager.onOpen();
        start(Config.newBuilder().isShowIAP(false).build());
        assertNull(nextStarted(controller.get()));
        // The screen built with isShowIAP false must open nothing. It is destroyed before the same
        // launch is tried with isShowIAP true.
        controller.destroy();

        MainActivity activity = start(Config.newBuilder().isShowIAP(true).build());
        assertEquals(PurchaseActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals(3, activity.dataManager.getOpenCount());
    }

    /**
     * Saves the config through the app's data manager (injected into the activity before it is
     * created), then builds the screen; the fresh save stamp makes it use that config at once.
     */
    private MainActivity start(Config config) {
        controller = Robolectric.buildActivity(MainActivity.class);
        MyApplication.getInstance().getAppComponent().inject(controller.get());
        // Must come before setup, since the screen reads the config while it is created.
        controller.get().dataManager.saveConfig(config);
        controller.setup();
        idle();
        return controller.get();
    }

    /** Opens the rate dialog and picks a smiley. */
    private void smiley(MainActivity activity, int smiley) {
        tap(activity, R.id.btnRateApp);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        SmileRating rating = dialog.findViewById(R.id.smileRating);
        // Moves the clock on 600 ms after the rate-button tap, so the smiley click is not taken as
        // a double click.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        rating.getChildAt(smiley).performClick();
        idle();
        // Picking any smiley is expected to close the rate dialog.
        assertFalse(dialog.isShowing());
    }

    /** A tap past CommonUtil's double-click window, then the binding's debounce reset. */
    private void tap(MainActivity activity, int id) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        activity.findViewById(id).performClick();
        idle();
    }

    private Intent nextStarted(MainActivity activity) {
        // Pops the intent: each call returns the next one started, and null once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void idle() {
        // Runs only the tasks that are already due; unlike idleMainLooper with 600 ms, it does not
        // move the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
