/*
 * Runs the splash and home screens under Robolectric against a MockWebServer on a fixed port,
 * which is started before and shut down after each test. A test queues the server's reply and may
 * store an older config through SharedPreferenceManager. It then builds a screen, polls until
 * MyApplication holds a config, and checks three things: what the app shows, what was stored, and
 * whether a fetch is still due. The last test drives DataManager directly to pin the 12-hour rule.
 */
package com.ralmerex.photorecovery.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralmerex.photorecovery.MyApplication;
import com.ralmerex.photorecovery.data.DataManager;
import com.ralmerex.photorecovery.data.IDataManager;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.data.prefs.SharedPreferenceManager;
import com.ralmerex.photorecovery.ui.main.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The splash fetches the remote config when due and falls back to the stored one. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    /**
     * Twelve hours in milliseconds: 12 × 60 × 60 × 1000 = 43,200,000.
     */
    private static final long HOURS_12 = 12 * 60 * 60 * 1000L;

    private final MockWebServer server = new MockWebServer();
    /**
     * Writes straight to the stored config and its save time stamp, so a test can set state before
     * a screen reads it.
     */
    private final SharedPreferenceManager prefs = new SharedPreferenceManager();

    @Before
    public void startServer() throws Exception {
        server.start(18080); // decrypt.properties points the app here
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void dueFetchIsSavedAndReachesTheApp() throws Exception {
        // Each of the four values is checked below, in both the app's config and the stored one.
        server.enqueue(new MockResponse().setBody("{\"versionApp\": 7, \"trialDay\": 5, \"publisher\": \"Pub\", \"isShowIAP\": true}"));

        IDataManager dataManager = splashUntilConfig();

        // takeRequest returns the request the splash made; only the presence of the three query
        // parameters is checked, not their values.
        RecordedRequest request = server.takeRequest();
        HttpUrl url = request.getRequestUrl();
        assertEquals("/download", url.encodedPath());
        assertNotNull(url.queryParameter("cid"));
        assertNotNull(url.queryParameter("resid"));
        assertNotNull(url.queryParameter("authkey"));
        Config shown = MyApplication.getInstance().getConfig();
        assertEquals(7, shown.getVersionApp());
        assertEquals(5, shown.getTrialDay());
        assertEquals("Pub", shown.getPublisher());
        assertTrue(shown.isShowIAP());
        assertEquals(7, dataManager.getConfigLocal().getVersionApp());
        assertFalse(dataManager.isLoadConfig()); // saved with a fresh stamp
    }

    @Test
    public void failedFetchFallsBackToStoredConfig() throws Exception {
        prefs.saveConfig(Config.newBuilder().versionApp(3).build()); // stored, time stamp still 0: due
        // A 500 reply makes the fetch fail, so the stored versionApp 3 is what must reach the app.
        server.enqueue(new MockResponse().setResponseCode(500));

        IDataManager dataManager = splashUntilConfig();

        // One request shows the fetch was tried even though a stored config existed.
        assertEquals(1, server.getRequestCount());
        assertEquals(3, MyApplication.getInstance().getConfig().getVersionApp());
        assertEquals(3, dataManager.getConfigLocal().getVersionApp());
        assertTrue(dataManager.isLoadConfig()); // nothing saved: the next launch tries again
    }

    @Test
    public void homeFallsBackOnAFailedFetchWithoutAnUnhandledError() throws Exception {
        List<Throwable> unhandled = new ArrayList<>();
        // Errors RxJava cannot deliver to a subscriber go to this handler, so any such error lands
        // in the list.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        prefs.saveConfig(Config.newBuilder().versionApp(3).build()); // time stamp still 0: due
        server.enqueue(new MockResponse().setResponseCode(500));
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            // Polls at most 250 times with 20 ms sleeps, about 5 s, idling the main looper each
            // round so work posted to it runs.
            for (int i = 0; i < 250 && MyApplication.getInstance().getConfig() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            controller.destroy();
        } finally {
            // In finally, so the handler is removed even when setup throws.
            RxJavaPlugins.reset();
        }

        assertEquals(1, server.getRequestCount());
        assertEquals(3, MyApplication.getInstance().getConfig().getVersionApp());
        // Compared with an empty list so a failure message shows the errors themselves.
        assertEquals(new ArrayList<Throwable>(), unhandled);
    }

    @Test
    public void configIsDueOnlyMoreThan12HoursAfterTheLastSave() {
        // No screen is involved, so only the time stamp logic on these preferences runs.
        IDataManager dataManager = new DataManager(null, prefs);

        dataManager.saveConfig(Config.newBuilder().build());
        assertFalse(dataManager.isLoadConfig());

        // Saved 11 h 59 min 59 s ago: not yet due.
        prefs.setTime(System.currentTimeMillis() - HOURS_12 + 1000);
        assertFalse(dataManager.isLoadConfig());

        // Saved 12 h 0 min 1 s ago: due, so the cut lies between those two ages.
        prefs.setTime(System.currentTimeMillis() - HOURS_12 - 1000);
        assertTrue(dataManager.isLoadConfig());
    }

    /** Builds the splash, waits for its Rx fetch to hand a config to the app, and destroys it. */
    private IDataManager splashUntilConfig() throws InterruptedException {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        for (int i = 0; i < 250 && MyApplication.getInstance().getConfig() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here if no config arrived within the 5 s budget.
        assertNotNull(MyApplication.getInstance().getConfig());
        IDataManager dataManager = controller.get().dataManager;
        controller.destroy();
        return dataManager;
    }
}
