/*
 * Builds MainActivity or MyRecoveryActivity under Robolectric with a chosen config and purchase
 * state. It checks that a scan button still opens its screen when ads are allowed. It also checks
 * that the banner container is hidden for an unpaid user but stays visible for a paid one. Every
 * built controller is recorded so tearDown can destroy it; the interstitial singleton and the test
 * file are also cleaned up after each test.
 */
package com.ralmerex.photorecovery.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralmerex.photorecovery.MyApplication;
import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.data.IDataManager;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.ui.main.MainActivity;
import com.ralmerex.photorecovery.ui.myrecovery.MyRecoveryActivity;
import com.ralmerex.photorecovery.ui.scanscreen.ScanActivity;
import com.ralmerex.photorecovery.utils.AdUtil.InterstitialUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Ads through the stand-in: no ad is ever served, so screens go on at once, and a
 * purchase keeps the banner away.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static final Config ADS_ON = Config.newBuilder()
            .isShowInterstitial(true).isShowBanner(true).isShowNativeAd(true).build();

    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private File recovered;

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : controllers) {
            controller.destroy();
        }
        // The interstitial helper is reached through getInstance, so it is destroyed here to keep
        // its state from carrying into the next test.
        InterstitialUtils.getInstance().destroy();
        if (recovered != null) {
            recovered.delete();
        }
    }

    @Test
    public void withAdsAllowedAScanButtonStillOpensItsScreen() throws Exception {
        Activity home = start(MainActivity.class, ADS_ON, false);

        // Lets up to 600 ms of posted main-looper work run before the click.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        home.findViewById(R.id.btnScanVideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), intent.getComponent().getClassName());
        // The -1 default makes a missing extra fail; the video button must send TYPE 1.
        assertEquals(1, intent.getIntExtra("TYPE", -1));
    }

    /**
     * BannerUtils.addBanner hides the banner container until an ad loads (the stand-in never
     * loads one), so a container left visible means no banner was asked for.
     */
    @Test
    public void aPurchasedAppNeverAsksForABanner() throws Exception {
        // An empty file in the app's folder, deleted in tearDown; mkdirs creates the folder if it
        // is not there yet.
        File folder = new File(AppConstant.FOLDER_PATH);
        folder.mkdirs();
        recovered = new File(folder, "recovered.png");
        recovered.createNewFile();

        Activity unpaid = start(MyRecoveryActivity.class, ADS_ON, false);
        assertEquals(View.GONE, unpaid.findViewById(R.id.layoutBannerAds).getVisibility());

        // Same config, only the purchase differs, so the visible container comes from the purchase
        // alone.
        Activity paid = start(MyRecoveryActivity.class, ADS_ON, true);
        assertEquals(View.VISIBLE, paid.findViewById(R.id.layoutBannerAds).getVisibility());
    }

    /**
     * Saves the config and purchase state through the app's data manager (injected into the
     * activity before it is created), then builds the screen.
     */
    private <T extends Activity> T start(Class<T> cls, Config config, boolean purchased) throws Exception {
        // Built but not yet created, so the data manager can be injected and filled before
        // onCreate reads it.
        ActivityController<T> controller = Robolectric.buildActivity(cls);
        controllers.add(controller);
        T activity = controller.get();
        if (activity instanceof MainActivity) {
            MyApplication.getInstance().getAppComponent().inject((MainActivity) activity);
        } else {
            // Any class other than MainActivity is cast to MyRecoveryActivity, so start works only
            // for these two screens; any other throws ClassCastException.
            MyApplication.getInstance().getAppComponent().inject((MyRecoveryActivity) activity);
        }
        // getDeclaredField looks only at cls itself, so the field must be declared there, not
        // inherited.
        Field field = cls.getDeclaredField("dataManager");
        field.setAccessible(true);
        IDataManager dataManager = (IDataManager) field.get(activity);
        dataManager.saveConfig(config);
        dataManager.savePurchased(purchased);
        // The saves above come first, so the screen is created and resumed with this config and
        // purchase state.
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
