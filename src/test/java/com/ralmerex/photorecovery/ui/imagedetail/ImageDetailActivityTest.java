/*
 * Drives the photo detail screen and the info screen it opens, against a real 40x30 PNG written
 * into a hidden .thumbs folder of a fresh external storage root before each test. Each test opens
 * the screen through openDetail with an intent that has crossed a Parcel, presses a button with
 * click, accepts the confirmation with confirm, and then checks files under
 * AppConstant.FOLDER_PATH, toasts and started intents. Built controllers are kept in fields so
 * tearDown can destroy them after the main looper is idle. The delete test reaches the detail
 * screen from the scan screen's list instead, so it can check that the row goes away too.
 */
package com.ralmerex.photorecovery.ui.imagedetail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.data.model.FileType;
import com.ralmerex.photorecovery.data.model.Item;
import com.ralmerex.photorecovery.data.model.ListItem;
import com.ralmerex.photorecovery.ui.info.InfoActivity;
import com.ralmerex.photorecovery.ui.scanscreen.ScanActivity;
import com.ralmerex.photorecovery.ui.scanscreen.MediaFileAdapter;
import com.ralmerex.photorecovery.utils.AppConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import uk.co.senab.photoview.PhotoView;

/** The photo detail screen and its info screen. */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File photo;
    /**
     * Controllers of the screens a test started. Each is set as soon as its screen is built, so
     * tearDown can destroy it; null means the test never used that screen.
     */
    private ActivityController<?> scan;
    private ActivityController<?> detail;
    private ActivityController<?> info;

    @Before
    public void setUp() throws Exception {
        // FOLDER_PATH is fixed when AppConstant loads, in the first test of the JVM; each test
        // gets a new storage folder, so storage is pointed back at the folder FOLDER_PATH is in.
        File storage = new File(AppConstant.FOLDER_PATH).getParentFile();
        // Clears what earlier tests left, earlier recoveries included, before the shadow
        // environment points at this folder.
        deleteTree(storage);
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        // The photo is written only after storage has been redirected, so
        // Environment.getExternalStorageDirectory resolves inside the new folder.
        photo = writePng(new File(Environment.getExternalStorageDirectory(), ".thumbs"), "a.png");
    }

    @After
    public void tearDown() {
        // Runs what the last step posted before any screen is destroyed; screens go newest first:
        // info, then detail, then scan.
        idle();
        for (ActivityController<?> c : new ActivityController<?>[]{info, detail, scan}) {
            if (c != null) c.destroy();
        }
        // Only the recovery folder is removed here; the rest of storage is cleared by the next
        // setUp.
        deleteTree(new File(AppConstant.FOLDER_PATH));
    }

    @Test
    public void tapOnPhotoHidesThenShowsControls() {
        ImageDetailActivity a = openDetail(detailIntent(photo));
        PhotoView photoView = a.findViewById(R.id.photoView);
        View header = a.findViewById(R.id.layoutHeader);
        View buttons = a.findViewById(R.id.layoutButton);

        // The tap listener is called directly, at the centre of the photo, instead of through
        // touch events. The same call toggles: the first hides both bars, the second shows them
        // again.
        photoView.getOnPhotoTapListener().onPhotoTap(photoView, 0.5f, 0.5f);
        assertEquals(View.GONE, header.getVisibility());
        assertEquals(View.GONE, buttons.getVisibility());

        photoView.getOnPhotoTapListener().onPhotoTap(photoView, 0.5f, 0.5f);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(View.VISIBLE, buttons.getVisibility());
    }

    @Test
    public void recoverCopiesThePhotoIntoTheRecoveryFolder() throws Exception {
        ImageDetailActivity a = openDetail(detailIntent(photo));

        click(a.findViewById(R.id.btnRecover));
        confirm();

        // The folder is expected to hold exactly one entry: the copy, named by the source's base
        // name, an underscore, digits and the same extension, e.g. a_12345.png.
        File[] recovered = new File(AppConstant.FOLDER_PATH).listFiles();
        assertEquals(1, recovered.length);
        assertTrue(recovered[0].getName(), recovered[0].getName().matches("a_\\d+\\.png"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(recovered[0].toPath()));
        assertEquals(a.getString(R.string.recover_file_succes), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedRecoverShowsNoSuccess() {
        ImageDetailActivity a = openDetail(detailIntent(photo));
        // The source is removed after the screen has its item, so the screen still offers recovery
        // but has nothing to copy.
        assertTrue(photo.delete());

        click(a.findViewById(R.id.btnRecover));
        confirm();

        // Null means no toast was shown at all, not merely one with a different text.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOpensAChooserWithAFileProviderUriOfTheCopy() throws Exception {
        ImageDetailActivity a = openDetail(detailIntent(photo));

        click(a.findViewById(R.id.btnShare));

        // The chooser carries the ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(AppConstant.AUTHORITY, uri.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Sharing is expected to write a copy into the recovery folder and to share that copy, not
        // the hidden original.
        File[] copies = new File(AppConstant.FOLDER_PATH).listFiles();
        assertEquals(1, copies.length);
        assertEquals(FileProvider.getUriForFile(app, AppConstant.AUTHORITY, copies[0]), uri);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(copies[0].toPath()));
    }

    @Test
    public void infoOpensInfoScreenWithNameSizeResolutionAndPath() {
        ImageDetailActivity a = openDetail(detailIntent(photo));

        click(a.findViewById(R.id.btnInfo));

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), next.getComponent().getClassName());
        // The info intent is parcelled again before InfoActivity reads it, as it would be between
        // real activities.
        info = Robolectric.buildActivity(InfoActivity.class, parcelled(next)).setup();
        String details = ((TextView) info.get().findViewById(R.id.tvMoreDetaill)).getText().toString();
        // Each detail is checked as a part of the text, so the lines' order and separators are not
        // pinned. Size uses the same ConvertUtils formatting as the expected value, so units and
        // rounding match.
        assertTrue(details, details.contains("Name: a.png"));
        assertTrue(details, details.contains("Resolution: 40x30"));
        assertTrue(details, details.contains("Path: " + photo.getAbsolutePath()));
        assertTrue(details, details.contains("Size: " + ConvertUtils.byte2FitMemorySize(photo.length())));
        assertFalse(((TextView) info.get().findViewById(R.id.tvTimeDetail)).getText().toString().isEmpty());
    }

    @Test
    public void deleteFromDetailRemovesTheFileAndItsScanRow() throws Exception {
        // The scan screen is built from a bare intent carrying no TYPE extra.
        scan = Robolectric.buildActivity(ScanActivity.class, new Intent(app, ScanActivity.class)).setup();
        RecyclerView list = scan.get().findViewById(R.id.recyclerView);
        MediaFileAdapter adapter = (MediaFileAdapter) list.getAdapter();
        // The rows come from background work, so the looper is idled between real sleeps until the
        // adapter holds two rows.
        waitFor(() -> adapter.getItemCount() == 2);
        // Moves the looper clock 600 ms on, so the tap falls outside CommonUtil's 500 ms
        // double-click window.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The row at position 1 is the one expected to open the photo's detail screen.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        Intent next = shadowOf(scan.get()).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), next.getComponent().getClassName());
        ImageDetailActivity a = openDetail(parcelled(next));

        click(a.findViewById(R.id.btnDelete));
        confirm();

        assertFalse(photo.exists());
        // The scan screen, still alive under the detail screen, is expected to show a count of 0
        // and no row for the photo.
        assertEquals("0 " + a.getString(R.string.file_were_found),
                ((TextView) scan.get().findViewById(R.id.tvCount)).getText().toString());
        for (ListItem row : adapter.getItems()) {
            assertFalse(row instanceof Item && ((Item) row).getFile().equals(photo));
        }
    }

    @Test
    public void withoutAnItemBothScreensClose() {
        // Without the item extra, each screen is expected to finish during setup.
        ImageDetailActivity a = openDetail(new Intent(app, ImageDetailActivity.class));
        assertTrue(a.isFinishing());
        info = Robolectric.buildActivity(InfoActivity.class, new Intent(app, InfoActivity.class)).setup();
        assertTrue(info.get().isFinishing());
    }

    /** The intent as ScanActivity builds it for a tapped photo row. */
    private Intent detailIntent(File file) {
        // The same fields ScanActivity sets for a photo row: the file, the Image type and its
        // modification time.
        Item item = new Item.Builder().file(file).fileType(FileType.Image).date(file.lastModified()).build();
        return parcelled(new Intent(app, ImageDetailActivity.class).putExtra("item", item));
    }

    /** Extras cross to the next screen parcelled, as between real activities. */
    private Intent parcelled(Intent intent) {
        // A round trip through a Parcel means the screen gets a new Item built by its own
        // parcelling code, not the object the test made.
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            // The extras are unparcelled only when the screen reads them; the Item class needs
            // this class loader at that point.
            copy.setExtrasClassLoader(Item.class.getClassLoader());
            return copy;
        } finally {
            // Recycling in finally returns the parcel even when unparcelling throws.
            parcel.recycle();
        }
    }

    private ImageDetailActivity openDetail(Intent intent) {
        ActivityController<ImageDetailActivity> c = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup();
        // Stored before idling, so tearDown still destroys the screen if a posted task fails.
        detail = c;
        idle();
        return c.get();
    }

    private void click(View view) {
        // A missing button fails here with an assertion, not with a NullPointerException inside
        // performClick.
        assertNotNull(view);
        view.performClick();
        idle();
    }

    private void confirm() {
        // Assumes the last step showed an AlertDialog; any other dialog fails the cast.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 s. Each round idles the looper so results posted to
        // the main thread are delivered.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static File writePng(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        // These 40x30 pixels are what the info test reads back as "Resolution: 40x30".
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void deleteTree(File file) {
        // Depth first: children go before their folder, because File.delete fails on a folder that
        // is not empty. A missing path gives null children and a delete that returns false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteTree(child);
        }
        file.delete();
    }
}
