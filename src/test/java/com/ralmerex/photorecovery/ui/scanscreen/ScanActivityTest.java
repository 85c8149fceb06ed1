/*
 * Runs ScanActivity's scans over a fresh storage tree under Robolectric. It checks which fixture
 * files each scan type lists, the month headers, the filter's date range, select-all recover and
 * delete from the More menu, the row option share and row taps. setUp wipes the folder holding
 * AppConstant.FOLDER_PATH, points external and public storage at it, clears FileProvider's cached
 * roots and builds a plain launcher activity. startScan sends ScanActivity's own start intent from
 * that launcher and builds the screen from it. Scans and file work run on real background threads,
 * so tests poll with waitFor, which sleeps and drains the main looper until a condition holds.
 */
package com.ralmerex.photorecovery.ui.scanscreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.data.model.HeaderItem;
import com.ralmerex.photorecovery.data.model.Item;
import com.ralmerex.photorecovery.data.model.ListItem;
import com.ralmerex.photorecovery.ui.filter.FilterFragment;
import com.ralmerex.photorecovery.ui.imagedetail.ImageDetailActivity;
import com.ralmerex.photorecovery.utils.AppConstant;
import com.ralmerex.photorecovery.utils.CommonUtil;
import com.ralmerex.photorecovery.utils.MyFileUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The scan screen: scan and group by month, filter, menu select/recover/delete,
 * row options (share) and opening a row.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    /**
     * Contents written into fixture files; recovered copies are compared with these arrays byte
     * for byte.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A, 1, 2, 3};
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 0x10, 'J', 'F', 'I', 'F'};

    /**
     * Every scan screen started in a test, destroyed in tearDown.
     */
    private final List<ActivityController<ScanActivity>> controllers = new ArrayList<>();
    /**
     * A plain activity that startScanActivity can start from, so the started intent can be
     * captured.
     */
    private ActivityController<Activity> launcher;
    private File root;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // A device has one storage root for the app's life, holding DCIM and the other public
        // folders. Robolectric gives each test a new root and puts the public folders elsewhere,
        // while AppConstant.FOLDER_PATH and FileProvider's roots are fixed once per JVM: line
        // them up as on a device, on an empty storage.
        root = new File(AppConstant.FOLDER_PATH).getParentFile();
        // Leftovers from earlier tests sit under the same path, so the tree is removed; mkdirs
        // must then succeed on the empty storage.
        delete(root);
        assertTrue(root.mkdirs());
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        // Public folders such as DCIM then resolve under the same root, where the fixtures are
        // written.
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
        forgetFileProviderRoots();
        // Built after storage is set up; it is only a source for start intents and a context for
        // restoreToGallery.
        launcher = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        idle();
        for (ActivityController<ScanActivity> c : controllers) c.destroy();
        launcher.destroy();
        // A second idle runs work the destroyed screens posted while shutting down.
        idle();
        // Clears the roots again so the next test's FileProvider does not reuse this test's
        // storage.
        forgetFileProviderRoots();
    }

    @Test
    public void photoScanFindsBySignatureOutsideMediaFoldersAndInHiddenOnesGroupedByMonthNewestFirst() throws IOException {
        photoFixture();
        // A .jpg name with text content, dated after photoA, which the photo scan must not list.
        file("MyStuff/fake.jpg", "not an image".getBytes(), date(2023, Calendar.MARCH, 21));

        ScanActivity a = startScan(ScanActivity.TYPE_PHOTO);

        // photoA and thumbB are found while plain.png in DCIM/Camera is skipped, so there is no
        // February header. Each header is the month's first day, newest month first.
        assertEquals(Arrays.asList("2023-03-01", "photoA", "2023-01-01", "thumbB"), describe(a));
        // The count covers files only, not the header rows.
        assertEquals("2 files found", text(a, R.id.tvCount));
        assertEquals(View.GONE, a.findViewById(R.id.llNoData).getVisibility());
    }

    @Test
    public void documentScanFindsByExtensionAndAnEmptyScanShowsTheNoDataView() throws IOException {
        file("Docs/report.pdf", "%PDF".getBytes(), date(2023, Calendar.MAY, 20));
        file("Docs/notes.txt", "hi".getBytes(), date(2023, Calendar.MAY, 10));
        // PNG content without an extension, which the document scan is expected to skip, as it
        // skips the mp3.
        file("Docs/picture", PNG, date(2023, Calendar.MAY, 15));
        file("Docs/song.mp3", "ID3".getBytes(), date(2023, Calendar.MAY, 16));

        ScanActivity docs = startScan(ScanActivity.TYPE_DOCUMENT);
        // Within May the newer report.pdf (20th) comes before notes.txt (10th).
        assertEquals(Arrays.asList("2023-05-01", "report.pdf", "notes.txt"), describe(docs));
        assertEquals(View.GONE, docs.findViewById(R.id.llNoData).getVisibility());

        // The same tree holds no APK-type file: no rows, not even a header, and the no-data view
        // shows.
        ScanActivity apks = startScan(ScanActivity.TYPE_APK);
        assertEquals(0, adapter(apks).getItemCount());
        assertEquals("0 files found", text(apks, R.id.tvCount));
        assertEquals(View.VISIBLE, apks.findViewById(R.id.llNoData).getVisibility());
    }

    @Test
    public void filterKeepsTheDateRangeWithAHeaderForEachMonth() throws IOException {
        file("Stuff/apr", PNG, date(2023, Calendar.APRIL, 20));
        file("Stuff/mar20", PNG, date(2023, Calendar.MARCH, 20));
        file("Stuff/mar05", PNG, date(2023, Calendar.MARCH, 5));
        file("Stuff/jan15", PNG, date(2023, Calendar.JANUARY, 15));
        ScanActivity a = startScan(ScanActivity.TYPE_PHOTO);

        // The filter is shown as a FilterFragment dialog, fetched from the fragment manager.
        click(a.findViewById(R.id.btnFilter));
        Dialog filter = filterDialog(a);
        // The date check box is ticked before its date button is used.
        click(filter.findViewById(R.id.checkBoxMinDate));
        pickDate(a, filter.findViewById(R.id.btnMinDate), 2023, Calendar.MARCH, 10);
        click(filter.findViewById(R.id.checkBoxMaxDate));
        pickDate(a, filter.findViewById(R.id.btnMaxDate), 2023, Calendar.MARCH, 31);
        // The picked day is shown as dd/MM/yyyy.
        assertEquals("10/03/2023", ((TextView) filter.findViewById(R.id.tvMinDate)).getText().toString());
        click(filter.findViewById(R.id.tvOK));

        // Filtering rebuilds the list in the background, hence the wait.
        waitFor(() -> adapter(a).getItemCount() == 2);
        // From 10 to 31 March only mar20 fits; mar05 and jan15 are too early, apr too late.
        assertEquals(Arrays.asList("2023-03-01", "mar20"), describe(a));
        assertFalse(filter.isShowing());

        // With no end date, April comes back and March, whose header the 10th drops, keeps one.
        click(a.findViewById(R.id.btnFilter));
        // The dialog is looked up again on each call rather than kept from the first opening.
        click(filterDialog(a).findViewById(R.id.checkBoxMaxDate));
        click(filterDialog(a).findViewById(R.id.tvOK));
        // Without the end date, apr returns with its own header, while mar05 and jan15 stay out
        // because the start date is still set.
        waitFor(() -> adapter(a).getItemCount() == 4);
        assertEquals(Arrays.asList("2023-04-01", "apr", "2023-03-01", "mar20"), describe(a));
    }

    @Test
    public void aSecondScanListsEachFileOnce() throws IOException {
        photoFixture();
        ScanActivity a = startScan(ScanActivity.TYPE_PHOTO);
        // Empties the list so every row counted next comes from the second scan.
        adapter(a).changeData(new ArrayList<>());

        // The scan is run straight through the presenter on the same root.
        a.presenter.scan(root, ScanActivity.TYPE_PHOTO);

        waitFor(() -> adapter(a).getItemCount() > 0);
        // The same four rows as after the first scan, with no duplicates.
        assertEquals(Arrays.asList("2023-03-01", "photoA", "2023-01-01", "thumbB"), describe(a));
    }

    @Test
    public void selectAllThenRecoverCopiesTheFilesIntoTheRecoveryFolder() throws IOException {
        photoFixture();
        ScanActivity a = startScan(ScanActivity.TYPE_PHOTO);

        menu(a, R.id.llSelectAll);
        click(a.findViewById(R.id.btnRecover));
        // Recover asks for confirmation before copying.
        confirm();

        waitFor(() -> "2 files recovered.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Recovering files", text(a, R.id.tvTitle));
        List<String> copies = new ArrayList<>();
        // Copies land in the recovery folder; listFiles gives no fixed order, so names are sorted
        // before comparing.
        for (File f : new File(AppConstant.FOLDER_PATH).listFiles()) {
            // The contents are copied unchanged: photoA's copy holds PNG, thumbB's holds JPEG.
            assertArrayEquals(f.getName().startsWith("photoA") ? PNG : JPEG, Files.readAllBytes(f.toPath()));
            // Copies are named after the source with an underscore, digits and .png; stripping
            // that suffix turns "photoA_123.png" into "photoA.png". thumbB's copy also ends in
            // .png.
            copies.add(f.getName().replaceAll("_\\d+\\.png$", ".png"));
        }
        copies.sort(null);
        assertEquals(Arrays.asList("photoA.png", "thumbB.png"), copies);
    }

    @Test
    public void restoringSeveralFilesAtOnceKeepsEachCopy() throws Exception {
        List<File> files = photoFixture();

        File[] many = new File[20];
        // Nineteen entries name the same source and one names the other file.
        Arrays.fill(many, files.get(0));
        many[1] = files.get(1);
        // restoreToGallery is called directly, without the screen.
        List<File> copies = MyFileUtils.restoreToGallery(launcher.get(), many);

        // Twenty distinct copy files, so the name suffix stays unique even when one source is
        // restored many times in a single call.
        assertEquals(20, new HashSet<>(copies).size());
        // The copy at index 1 comes from many[1], so the returned list follows the order of the
        // input.
        assertArrayEquals(JPEG, Files.readAllBytes(copies.get(1).toPath()));
    }

    @Test
    public void deleteSelectedRemovesFilesAndRowsShowsTheCountAndCancelHidesTheOverlay() throws IOException {
        List<File> files = photoFixture();
        ScanActivity a = startScan(ScanActivity.TYPE_PHOTO);

        menu(a, R.id.llSelectAll);
        menu(a, R.id.llDelete);
        confirm();

        // Deletion runs in the background; the toast gives the count of deleted files.
        waitFor(() -> "2 files deleted.".equals(ShadowToast.getTextOfLatestToast()));
        for (File f : files) assertFalse(f.exists());
        // The deleted files' rows, and with them the headers, are gone from the adapter.
        assertTrue(adapter(a).getItems().isEmpty());
        assertEquals("0 files found", text(a, R.id.tvCount));
        // After the delete the progress overlay stays up, showing the title and 2/2, until Cancel
        // is tapped.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutProgress).getVisibility());
        assertEquals("Deleting files", text(a, R.id.tvTitle));
        assertEquals("2/2", text(a, R.id.tvRatio));

        click(a.findViewById(R.id.btnCancel));
        assertEquals(View.GONE, a.findViewById(R.id.layoutProgress).getVisibility());
    }

    @Test
    public void rowOptionShareCopiesTheFileAndOpensAChooserWithAContentUri() throws IOException {
        photoFixture();
        ScanActivity a = startScan(ScanActivity.TYPE_PHOTO);

        // Position 1, because position 0 is the month header.
        click(row(a, 1).findViewById(R.id.option));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.llShareFile));

        // The chooser wraps the send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(AppConstant.AUTHORITY, uri.getAuthority());
        File[] copies = new File(AppConstant.FOLDER_PATH).listFiles();
        assertEquals(1, copies.length);
        // Sharing first copies the file into the recovery folder under a suffixed name, as Recover
        // does.
        assertTrue(copies[0].getName().matches("photoA_\\d+\\.png"));
        // The content URI points at that copy, not at the scanned source.
        assertTrue(uri.getPath().endsWith(copies[0].getName()));
    }

    @Test
    public void rowOptionShareOfADocumentSendsItsOwnType() throws IOException {
        file("Docs/report.pdf", "%PDF".getBytes(), date(2023, Calendar.MAY, 20));
        ScanActivity a = startScan(ScanActivity.TYPE_DOCUMENT);

        click(row(a, 1).findViewById(R.id.option));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.llShareFile));

        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The MIME type follows the file, application/pdf for a .pdf.
        assertEquals("application/pdf", send.getType());
    }

    @Test
    public void aTapOnAPhotoOpensTheDetailAndOnADocumentSendsAViewIntent() throws IOException {
        File photo = photoFixture().get(0);
        File doc = file("Docs/report.pdf", "%PDF".getBytes(), date(2023, Calendar.MAY, 20));

        ScanActivity photos = startScan(ScanActivity.TYPE_PHOTO);
        // Row 1 is photoA, under the March header at row 0.
        click(row(photos, 1));
        Intent detail = shadowOf(photos).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives an Item parcelable that wraps the scanned file.
        assertEquals(photo, ((Item) detail.getParcelableExtra("item")).getFile());

        ScanActivity docs = startScan(ScanActivity.TYPE_DOCUMENT);
        click(row(docs, 1));
        Intent view = shadowOf(docs).getNextStartedActivity();
        // Documents open through an ACTION_VIEW intent with a FileProvider content URI rather than
        // an in-app screen.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals(AppConstant.AUTHORITY, view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith(doc.getName()));
    }

    /** Two photos to find (one outside the media folders, one in a hidden folder under DCIM) and
     *  a plain one under DCIM to skip; returns the two found, newest first. */
    private List<File> photoFixture() throws IOException {
        File a = file("MyStuff/photoA", PNG, date(2023, Calendar.MARCH, 20));
        File b = file("DCIM/.thumbnails/thumbB", JPEG, date(2023, Calendar.JANUARY, 15));
        file("DCIM/Camera/plain.png", PNG, date(2023, Calendar.FEBRUARY, 10));
        return Arrays.asList(a, b);
    }

    private File file(String path, byte[] content, long lastModified) throws IOException {
        File f = new File(root, path);
        // Creates the parent folders, including hidden ones such as DCIM/.thumbnails.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content);
        }
        // Month grouping and the filter depend on this time, so a failed set fails the test here.
        assertTrue(f.setLastModified(lastModified));
        return f;
    }

    /** FileProvider keeps the roots it read first in a static cache: read them from this test's storage. */
    private static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // sCache is the private static map in which FileProvider keeps the roots it has read.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }

    private static long date(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() resets every field, milliseconds included, so only the given date and time
        // count.
        c.clear();
        // Noon local time keeps the moment clear of midnight. Months are Calendar constants
        // counted from 0, e.g. MARCH is 2.
        c.set(year, month, day, 12, 0);
        return c.getTimeInMillis();
    }

    /** Starts the screen with the intent ScanActivity.startScanActivity sends, and waits for the scan. */
    private ScanActivity startScan(int type) {
        // startScanActivity starts the screen from the launcher; the captured intent is what the
        // screen is built from.
        ScanActivity.startScanActivity(launcher.get(), type);
        ActivityController<ScanActivity> c =
                Robolectric.buildActivity(ScanActivity.class, shadowOf(launcher.get()).getNextStartedActivity()).setup();
        controllers.add(c);
        ScanActivity a = c.get();
        // The scan is taken as finished once the progress bar is gone.
        waitFor(() -> a.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return a;
    }

    /** Header rows as their month start (yyyy-MM-dd), file rows as the file name. */
    private static List<String> describe(ScanActivity a) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        List<String> rows = new ArrayList<>();
        for (ListItem row : adapter(a).getList()) {
            // A header for March 2023 reads "2023-03-01"; a file row reads its bare name.
            rows.add(row instanceof HeaderItem ? day.format(row.getDate()) : ((Item) row).getFile().getName());
        }
        return rows;
    }

    private static MediaFileAdapter adapter(ScanActivity a) {
        return (MediaFileAdapter) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter();
    }

    private static View row(ScanActivity a, int position) {
        // Lets main-thread work due within the next 100 ms run before the holder is looked up,
        // since an unbound row has no holder.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(ScanActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the More menu and taps one of its entries. */
    private static void menu(ScanActivity a, int entry) {
        click(a.findViewById(R.id.btnMore));
        // The menu is a dialog; the entry is found in the latest dialog shown.
        click(ShadowDialog.getLatestDialog().findViewById(entry));
    }

    private static void confirm() {
        // Taps the positive button of the latest confirmation dialog.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static Dialog filterDialog(ScanActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // getDialog gives the dialog the FilterFragment is currently showing.
            if (f instanceof FilterFragment) return ((FilterFragment) f).getDialog();
        }
        throw new AssertionError("filter not shown");
    }

    /** Taps a date button of the filter, picks the day in the date picker and taps its OK. */
    private static void pickDate(ScanActivity a, View button, int year, int month, int day) {
        click(button);
        // The picker is found through its fragment tag "Datepickerdialog".
        DatePickerDialog picker = (DatePickerDialog) a.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        // Sets the day as a tap on the calendar would; the month is 0-based, like Calendar's.
        picker.onDayOfMonthSelected(year, month, day);
        click(picker.requireView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
    }

    /** Lets the tap through CommonUtil's debounce whatever tap came before, taps, and idles. */
    private static void click(View view) {
        CommonUtil.isDoubleClick();
        // 600 ms is more than the 500 ms debounce window.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // performClick returns true only when a click listener handled the tap, so a tap on a view
        // with no listener fails.
        assertTrue(view.performClick());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Rx io work runs on real threads: idles the main looper until the condition holds (bounded). */
    private static void waitFor(BooleanSupplier condition) {
        // At most 500 rounds of 10 ms, about 5 seconds. The condition is checked before each
        // sleep, so a condition already true costs no wait.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Runs results the background threads posted back to the main looper.
            idle();
        }
        // After the last round the condition is checked once more, so a timeout fails here.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
