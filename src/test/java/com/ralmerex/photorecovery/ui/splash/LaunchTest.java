/*
 * Checks launch routing. The manifest's launcher entry must be SplashActivity. The first launch
 * must open PurchaseActivity with the onboarding flag. A second launch in the same test must open
 * MainActivity, so the first launch leaves state marking onboarding as done.
 */
package com.ralmerex.photorecovery.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.ralmerex.photorecovery.MyApplication;
import com.ralmerex.photorecovery.ui.main.MainActivity;
import com.ralmerex.photorecovery.ui.purchase.PurchaseActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The launcher's splash routes to the onboarding paywall once, then home. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void freshInstallOpensOnboardingPaywallAndLaterLaunchOpensHome() throws Exception {
        Intent first = launch();
        assertEquals(PurchaseActivity.class.getName(), first.getComponent().getClassName());
        assertTrue(first.getBooleanExtra("key_onboarding", false));

        Intent later = launch();
        assertEquals(MainActivity.class.getName(), later.getComponent().getClassName());
    }

    /** Starts the manifest's MAIN/LAUNCHER activity, lets ~2 s pass and returns what it started. */
    private Intent launch() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Asks the package manager for this package's MAIN/LAUNCHER activities and takes the
        // first, so the test follows the manifest rather than naming the class.
        ActivityInfo info = app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo;
        assertEquals(SplashActivity.class.getName(), info.name);
        intent.setClassName(info.packageName, info.name);
        // Cleared so the poll below waits for this launch's fetch, not one left by an earlier
        // launch.
        MyApplication.getInstance().setConfig(null);

        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        // Nothing may start in the first simulated second; by the second, the test expects a
        // screen to have been started.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(controller.get()).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // getNextStartedActivity removes the intent it returns, unlike peekNextStartedActivity
        // above.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        // let the config fetch (no server: it fails at once) end before the screen goes
        for (int i = 0; i < 250 && MyApplication.getInstance().getConfig() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.destroy();
        return next;
    }
}
