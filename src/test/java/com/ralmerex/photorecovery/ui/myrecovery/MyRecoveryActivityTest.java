/*
 * Drives MyRecoveryActivity under Robolectric against real files in AppConstant.FOLDER_PATH,
 * checking the list order, the empty view, the row menu's delete, rename and share actions, and a
 * row tap into ShareActivity and its share buttons. setUp wipes and recreates the storage folder
 * that holds the recovery folder and points Robolectric's external storage at it. Each test writes
 * its files before open() builds the screen. tearDown drains the main looper, destroys whichever
 * controllers were built and deletes the recovery folder. After every tap the helpers idle the
 * main looper so posted work and dialogs appear. Row taps first move the clock past the rows'
 * debounce.
 */
package com.ralmerex.photorecovery.ui.myrecovery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.ui.share.ShareActivity;
import com.ralmerex.photorecovery.utils.AppConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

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

/** The My Recovery list, its row menu, and the Share screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class MyRecoveryActivityTest {

    /**
     * Context for building intents and for computing the expected FileProvider URI in
     * assertSendsImage.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by every test in the JVM; tests create, rename and delete files here and check the
     * results on disk.
     */
    private final File folder = new File(AppConstant.FOLDER_PATH);
    /**
     * Kept so tearDown can destroy the screens; JUnit makes a new instance per test, so share
     * stays null unless openShareScreenFromRow ran.
     */
    private ActivityController<MyRecoveryActivity> recovery;
    private ActivityController<ShareActivity> share;

    @Before
    public void setUp() {
        // FOLDER_PATH is fixed when AppConstant loads, in the first test of the JVM; each test
        // gets a new storage folder, so storage is pointed back at the folder FOLDER_PATH is in
        // (the FileProvider's external root).
        File storage = folder.getParentFile();
        // Removes files left by an earlier test, because the folder path is the same for the whole
        // JVM; the recovery folder itself is not recreated here.
        deleteTree(storage);
        storage.mkdirs();
        // From here on, external storage resolves to the folder FOLDER_PATH lives in, so
        // FileProvider URIs for files in it can be built.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
    }

    @After
    public void tearDown() {
        // Runs queued main-thread work while the activities are still alive, before they are
        // destroyed.
        idle();
        if (share != null) share.destroy();
        if (recovery != null) recovery.destroy();
        // Only the recovery folder is removed; the next setUp wipes the rest of the storage tree.
        deleteTree(folder);
    }

    @Test
    public void listsTheFilesOfTheRecoveryFolder() throws Exception {
        writePng("a.png");
        writePng("b.png");

        RecyclerView list = open().findViewById(R.id.rvMyGallery);

        assertEquals(2, list.getAdapter().getItemCount());
        // b.png was written second but is expected in the first row, a.png in the second.
        assertEquals("b.png", rowName(list, 0));
        assertEquals("a.png", rowName(list, 1));
        // The no-data view is hidden as soon as the list has rows.
        assertEquals(View.GONE, recovery.get().findViewById(R.id.llNoData).getVisibility());
    }

    @Test
    public void emptyRecoveryFolderShowsNoData() {
        // Nothing is written and setUp does not recreate the recovery folder, so the screen must
        // cope with a folder that does not exist.
        RecyclerView list = open().findViewById(R.id.rvMyGallery);

        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, recovery.get().findViewById(R.id.llNoData).getVisibility());
    }

    @Test
    public void rowMenuDeleteRemovesFileAndRow() throws Exception {
        File file = writePng("a.png");
        MyRecoveryActivity a = open();
        RecyclerView list = a.findViewById(R.id.rvMyGallery);

        // Delete opens a confirmation AlertDialog; the idle lets it show before getLatestDialog
        // fetches it.
        openRowMenu(list, 0).findViewById(R.id.llDelete).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive button the file, the row and the toast are all expected to be updated
        // once the looper is drained.
        idle();

        assertFalse(file.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        // With the only row gone, the no-data view comes back.
        assertEquals(View.VISIBLE, a.findViewById(R.id.llNoData).getVisibility());
        assertEquals(a.getString(R.string.delete_file_succes), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowMenuRenameChecksTheNameThenRenamesAsPng() throws Exception {
        File file = writePng("a.png");
        MyRecoveryActivity a = open();
        RecyclerView list = a.findViewById(R.id.rvMyGallery);

        openRowMenu(list, 0).findViewById(R.id.llRename).performClick();
        idle();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        TextInputEditText name = rename.findViewById(R.id.edtName);
        TextView button = rename.findViewById(R.id.btnRename);
        // The field starts with the name minus its extension: "a.png" gives "a".
        assertEquals("a", name.getText().toString());

        // setText fires the field's text watcher at once, so the error and the disabled button are
        // checked without idling.
        name.setText("bad:name");
        assertEquals(a.getString(R.string.text_validate), name.getError().toString());
        assertFalse(button.isEnabled());

        name.setText("holiday");
        // A valid name re-enables the button.
        assertTrue(button.isEnabled());
        button.performClick();
        idle();

        assertFalse(file.exists());
        // The extension is added back by the screen: typing "holiday" yields holiday.png, and
        // a.png no longer exists.
        assertTrue(new File(folder, "holiday.png").exists());
        // The row shows the new name in place.
        assertEquals("holiday.png", rowName(list, 0));
    }

    @Test
    public void renameKeepsTheExtensionOfAVideo() throws Exception {
        // The folder is created here because writePng is not called; clip.mp4 is an empty file,
        // since only its extension matters.
        folder.mkdirs();
        File clip = new File(folder, "clip.mp4");
        assertTrue(clip.createNewFile());
        MyRecoveryActivity a = open();

        openRowMenu(a.findViewById(R.id.rvMyGallery), 0).findViewById(R.id.llRename).performClick();
        idle();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextInputEditText) rename.findViewById(R.id.edtName)).setText("holiday");
        rename.findViewById(R.id.btnRename).performClick();
        idle();

        // The rename keeps .mp4 rather than switching to .png.
        assertTrue(new File(folder, "holiday.mp4").exists());
    }

    @Test
    public void addingRowsToTheListReportsThemAsInserted() {
        RecyclerView list = open().findViewById(R.id.rvMyGallery);
        MyRecoveryAdapter adapter = (MyRecoveryAdapter) list.getAdapter();
        // Receives the start and count of the last range-insert notice.
        int[] inserted = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });

        // The files need not exist; adding two files to the empty list should be reported as one
        // insert of 2 rows at position 0.
        adapter.addAll(Arrays.asList(new File(folder, "a.png"), new File(folder, "b.png")));

        assertArrayEquals(new int[]{0, 2}, inserted);
    }

    @Test
    public void rowMenuShareSendsTheImageThroughAChooser() throws Exception {
        File file = writePng("a.png");
        MyRecoveryActivity a = open();

        // Share sends the file straight away without a further dialog.
        openRowMenu(a.findViewById(R.id.rvMyGallery), 0).findViewById(R.id.llShare).performClick();
        idle();

        // getNextStartedActivity returns the intent the activity started; the chooser wraps the
        // real send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSendsImage(chooser.getParcelableExtra(Intent.EXTRA_INTENT), file);
    }

    @Test
    public void tapOnImageOpensShareScreenWhoseWhatsAppButtonSendsIt() throws Exception {
        File file = writePng("a.png");
        ShareActivity s = openShareScreenFromRow();

        // The share screen shows the absolute path of the file it received.
        assertEquals(file.getAbsolutePath(), ((TextView) s.findViewById(R.id.tvPath)).getText().toString());
        s.findViewById(R.id.llShareWhatsapp).performClick();
        idle();

        Intent sent = shadowOf(s).getNextStartedActivity();
        // This button targets the package in AppConstant.ID_WHATSAPP directly.
        assertEquals(AppConstant.ID_WHATSAPP, sent.getPackage());
        assertSendsImage(sent, file);
    }

    @Test
    public void shareToAnAppThatIsNotInstalledFallsBackToTheChooser() throws Exception {
        File file = writePng("a.png");
        ShareActivity s = openShareScreenFromRow();
        // Only the chooser resolves: the package manager knows no WhatsApp.
        shadowOf(app).checkActivities(true);
        // With activity checking on, only intents with registered ResolveInfo can start; the empty
        // ResolveInfo makes the chooser resolvable while the packaged send intent stays
        // unresolvable.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), new android.content.pm.ResolveInfo());

        s.findViewById(R.id.llShareWhatsapp).performClick();
        idle();

        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The fallback send intent has no package, so the chooser can offer any app.
        assertNull(sent.getPackage());
        assertSendsImage(sent, file);
    }

    private MyRecoveryActivity open() {
        // setup() takes the activity through create, start, resume and visible; the idle then runs
        // whatever it posted.
        recovery = Robolectric.buildActivity(MyRecoveryActivity.class, new Intent(app, MyRecoveryActivity.class)).setup();
        idle();
        return recovery.get();
    }

    /** Taps the first row of My Recovery and builds the screen its started intent names. */
    private ShareActivity openShareScreenFromRow() {
        MyRecoveryActivity a = open();
        RecyclerView list = a.findViewById(R.id.rvMyGallery);
        // Without this, a tap within 500 ms of an earlier accepted one would be ignored.
        passDoubleClickWindow();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        // The row passes its File as the serializable extra "file".
        assertEquals(new File(folder, "a.png"), next.getSerializableExtra("file"));
        // The share screen is built from the exact intent the row started.
        share = Robolectric.buildActivity(ShareActivity.class, next).setup();
        idle();
        return share.get();
    }

    /** Taps the row's menu icon and returns the option dialog it shows. */
    private AlertDialog openRowMenu(RecyclerView list, int position) {
        passDoubleClickWindow();
        // The menu icon sits inside the row view, so it is found through the holder's itemView.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivMenu).performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void assertSendsImage(Intent send, File file) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream URI must equal the one FileProvider builds for AppConstant.AUTHORITY, which
        // works only because setUp put the folder under external storage.
        assertEquals(FileProvider.getUriForFile(app, AppConstant.AUTHORITY, file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The receiving app needs the read grant to open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    private static String rowName(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // relies on setup() having laid out the list.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvName)).getText().toString();
    }

    /** Rows ignore a tap within 500 ms of the last accepted one. */
    private static void passDoubleClickWindow() {
        // 600 ms is past the 500 ms window; idleMainLooper moves the clock forward and runs tasks
        // that fall due.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    private static void idle() {
        // Runs tasks due at the current time without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File writePng(String name) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        // A real 40 by 30 bitmap is compressed, so the file holds a valid PNG image rather than
        // placeholder bytes.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void deleteTree(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion at
        // leaves and at trees that do not exist.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteTree(child);
        }
        // Called after the children are gone, since File.delete cannot remove a non-empty
        // directory.
        file.delete();
    }
}
