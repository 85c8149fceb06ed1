/*
 * Walks a folder tree on an io thread to collect files of one chosen kind, groups them into month
 * sections headed by header items, and hands them to the scan view. It also filters the last
 * result by date range and copies or deletes chosen files. scan starts the walk, which fills
 * listItems and reports every 20 matches; the grouped list then replaces listItems and is added to
 * scannedList, which filter reads and the delete methods trim. Only the scan subscription is kept
 * in disposable, so a new scan or destroyObservable stops it, while copy, delete and filter runs
 * are not tied to it.
 */
package com.ralmerex.photorecovery.ui.scanscreen;

import android.os.Environment;
import android.util.Pair;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.ralmerex.photorecovery.data.IDataManager;
import com.ralmerex.photorecovery.data.model.FileType;
import com.ralmerex.photorecovery.data.model.HeaderItem;
import com.ralmerex.photorecovery.data.model.Item;
import com.ralmerex.photorecovery.data.model.ListItem;
import com.ralmerex.photorecovery.ui.base.BasePresenter;
import com.ralmerex.photorecovery.utils.AppConstant;
import com.ralmerex.photorecovery.utils.MyFileUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;

public class ScanPresenter extends BasePresenter<ScanContract.View> implements ScanContract.Presenter {
    private IDataManager dataManager;
    /**
     * Working list the walk appends to; after the walk it is replaced by the month-grouped list,
     * headers included.
     */
    private List<ListItem> listItems = new ArrayList<>();
    /**
     * Grouped result of the last completed scan; filter reads it, and deletions remove from it.
     */
    private List<ListItem> scannedList = new ArrayList<>();
    /**
     * Absolute folder paths inside which photo scans keep only files under a dot-named path
     * segment; filled once.
     */
    private List<String> ignoreFolder = new ArrayList<>();
    /**
     * Matches in the current scan, reset by scan; drives the progress reports sent every 20
     * matches.
     */
    private int count = 0;
    /**
     * File kind of the current scan, one of ScanActivity's TYPE_ constants, read by
     * scanRecursively.
     */
    private int type = ScanActivity.TYPE_PHOTO;


    public ScanPresenter(IDataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    protected void releaseResource() {
        // Only logs; the lists and any running scan are left as they are.
        LogUtils.e("releaseResource");
    }

    private void loadIgnoreFolders() {
        // The body runs once per presenter; later scans reuse the same list.
        if (!ignoreFolder.isEmpty())
            return;


        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);


        if (dcim != null)
            ignoreFolder.add(dcim.getAbsolutePath());

        if (pictures != null)
            ignoreFolder.add(pictures.getAbsolutePath());

        if (download != null)
            ignoreFolder.add(download.getAbsolutePath());

        if (movies != null)
            ignoreFolder.add(movies.getAbsolutePath());

        if (music != null)
            ignoreFolder.add(music.getAbsolutePath());

        // The app's own folder, the default copy destination, is listed too, so photo scans treat
        // it like the public media folders.
        ignoreFolder.add(AppConstant.FOLDER_PATH);

    }

    /**
     * Called from the copy and delete loops on the io thread, so the view's updateProgress runs
     * off the main thread.
     */
    private void updateProgress(List<Item> listItemsChoose, int progress, String progressType) {
        if (isViewAvailable())
            view.updateProgress(listItemsChoose, progress, progressType);
    }

    @Override
    public void scan(File file, int typeFile) {
        // Set before the walk starts and read by it on the io thread.
        this.type = typeFile;

        loadIgnoreFolders();

        // count and scannedList are reset here, so filter has nothing to show until this scan
        // completes.
        count = 0;
        scannedList.clear();

        // Disposing the previous scan interrupts its walk before the new list is made.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // A new list, rather than clear(), leaves the list already shown to the view by the last
        // scan unchanged.
        listItems = new ArrayList<>();

        // The subscription is kept in disposable so a later scan or destroyObservable can stop it;
        // the empty error handler keeps an error, already shown by doOnError, from being raised as
        // unhandled.
        disposable = getObservableListItem(file)
                .doOnNext(new Consumer<List<ListItem>>() {
                    @Override
                    public void accept(final List<ListItem> listItems) throws Exception {
                        if (!isViewAvailable()) {
                            return;
                        }

                        if(view != null) {
                            // Runs on the main thread and shows the field, which call() has just
                            // set to the same grouped list this callback receives.
                            view.showFiles(ScanPresenter.this.listItems);
                        }
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error from the walk shows an empty list rather than leaving the old
                        // one on screen.
                        if (isViewAvailable()) {
                            view.showFiles(new ArrayList<>());
                        }
                    }
                }).subscribe(result -> { }, throwable -> { });
    }


    private Observable<List<ListItem>> getObservableListItem(final File file) {
        // The walk and the grouping run on an io thread, and the result is delivered on the main
        // thread.
        return Observable.fromCallable(new Callable<List<ListItem>>() {
            @Override
            public List<ListItem> call() throws Exception {
                // scanRecursively fills listItems as a side effect, and call() returns that list
                // afterwards.
                scanRecursively(file);
                // A disposed walk leaves the lists to the scan that replaced it.
                if (Thread.currentThread().isInterrupted()) {
                    return listItems;
                }
                // Grouping swaps in the sorted list with headers, and scannedList keeps the same
                // entries in its own list for filter.
                listItems = groupByDate(listItems);
                scannedList.addAll(listItems);

                return listItems;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void filter(long timeStart, long timeEnd) {
        // Keeps scannedList entries with timeStart <= date <= timeEnd, headers included, since a
        // header's date is its month start. Example: a range starting 10 March drops the 1 March
        // header, so a header is inserted before the first kept item of a month without one.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .map(new Function<Integer, List<ListItem>>() {
                    @Override
                    public List<ListItem> apply(Integer integer) throws Exception {
                        // Runs on an io thread, and the result is shown on the main thread; this
                        // subscription is not kept, so destroyObservable does not stop a filter.
                        List<ListItem> listFilter = new ArrayList<>();
                        for (ListItem listItem : scannedList) {
                            if (listItem.getDate() >= timeStart && listItem.getDate() <= timeEnd) {
                                listFilter.add(listItem);
                            }
                        }

                        for (int i = 0; i < listFilter.size(); i++) {
                            ListItem item = listFilter.get(i);
                            long itemTime = getGroupMonth(item.getDate());
                            if (!(item instanceof HeaderItem) && (i == 0 || getGroupMonth(listFilter.get(i - 1).getDate()) != itemTime)) {
                                // Inserting at i moves the item to i + 1, where the entry before
                                // it is now this header of the same month, so the loop adds one
                                // header per run of a month.
                                listFilter.add(i, new HeaderItem.Builder().date(itemTime).build());
                            }
                        }

                        return listFilter;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<List<ListItem>>() {
                    @Override
                    public void accept(List<ListItem> listFilter) throws Exception {
                        if(view != null) {
                            view.showFiles(listFilter);
                        }
                    }
                })
                .subscribe();
    }

    /**
     * Sorts entries newest first, buckets them by the start of their month and emits a header
     * before each bucket, newest month first. Example: items of 15 March, 2 March and 20 February
     * give header March, 15 March, 2 March, header February, 20 February.
     */
    private List<ListItem> groupByDate(List<ListItem> listItems) {
        // Null gives an immutable empty list.
        if (listItems == null)
            return Collections.emptyList();

        // Descending by date; equal dates compare as 0 and keep their order, since
        // Collections.sort is stable.
        Collections.sort(listItems, (c1, c2) -> {
            if (c2.getDate() > c1.getDate()) {
                return 1;
            } else if (c2.getDate() < c1.getDate()) {
                return -1;
            }
            return 0;
        });

        // Reverse key order puts the latest month first.
        TreeMap<Long, List<ListItem>> map = new TreeMap<>(Collections.reverseOrder());

        for (ListItem listItem : listItems) {
            long itemTime = getGroupMonth(listItem.getDate());

            List<ListItem> byDate = map.get(itemTime);
            if (byDate == null) {
                byDate = new ArrayList<>();

                map.put(itemTime, byDate);
            }

            // Items enter each bucket in sorted order, so each bucket stays newest first.
            byDate.add(listItem);
        }

        List<ListItem> listItemResult = new ArrayList<>();
        for (Long key : map.keySet()) {
            // A header's date is the month start itself, which lets filter keep or drop headers by
            // range.
            listItemResult.add(new HeaderItem.Builder().date(key).build());
            listItemResult.addAll(map.get(key));
        }

        return listItemResult;
    }

    /**
     * Returns local midnight on day 1 of the month of the given time, in the default time zone, so
     * every time within one month maps to the same value. Example: 17 March at 14:30 maps to 1
     * March at 00:00.
     */
    private long getGroupMonth(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        return calendar.getTimeInMillis();
    }

    private void scanRecursively(File file) {
        // Returns once the walk's own subscription is disposed: disposing it interrupts the io
        // thread running the walk, so destroyObservable or a newer scan stops it at the next
        // folder entered.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }

        // listFiles gives null for a non-folder or on an I/O error, and such an entry is skipped.
        File listAllFile[] = file.listFiles();
        if (listAllFile == null) {
            return;
        }
        for (File current : listAllFile) {
            if (current == null) {
                continue;
            }

            // Photo scans take only files that isHiddenFile accepts. Every other type
            // takes all files and leaves the choice to its matcher.
            if (current.isDirectory()) {
                scanRecursively(current);
            } else if (isHiddenFile(current) || type != ScanActivity.TYPE_PHOTO) {
                Pair<String, FileType> itemType = null;
                // Only the FileType half of the matcher's pair is used here.
                if (type == ScanActivity.TYPE_PHOTO) {
                    itemType = MyFileUtils.getPhoto(current);
                } else if (type == ScanActivity.TYPE_DOCUMENT) {
                    itemType = MyFileUtils.getDocument(current);
                } else if (type == ScanActivity.TYPE_VIDEO) {
                    itemType = MyFileUtils.getVideo(current);
                } else if (type == ScanActivity.TYPE_AUDIO) {
                    itemType = MyFileUtils.getAudio(current);
                } else if (type == ScanActivity.TYPE_APK) {
                    itemType = MyFileUtils.getApk(current);
                }

                // Files the matcher rejects give null and are skipped. Type values outside ScanActivity's TYPE_ constants
                // also give null, so they never match. A disposed walk adds nothing more.
                if (itemType == null || Thread.currentThread().isInterrupted()) {
                    continue;
                }

                Item item = buildItem(current, itemType.second);
                // Appended on the io thread; while the walk runs, the view receives copies rather
                // than this list.
                listItems.add(item);

                count++;
                // The view hears about progress every 20 matches, for example at 20, 40 and 60,
                // and receives a copy of the running list.
                if (isViewAvailable() && count % 20 == 0) {
                    // A disposed scan skips the report; continue skips only reporting, because the
                    // file is already added.
                    if (this.disposable != null && this.disposable.isDisposed()) {
                        continue;
                    }

                    view.showScanningStatus(count, new ArrayList<>(listItems));
                }
            }
        }

    }

    /**
     * Decides which files a photo scan keeps: anything outside the listed folders, and inside them
     * only files with a path segment starting with a dot. Example: a file under DCIM/Camera is
     * dropped, one under DCIM/.thumbnails is kept, and one in a folder not listed is kept.
     */
    private boolean isHiddenFile(File file) {
        boolean isMatched = false;
        for (String folderName : ignoreFolder) {
            // A path counts as inside a listed folder when it contains that folder's path anywhere
            // as a substring.
            if (file.getAbsolutePath().contains(folderName)) {
                isMatched = true;
                break;
            }
        }

        if (!isMatched) {
            return true;
        }

        isMatched = false;
        // Every segment is checked, including those above the listed folder and the file name
        // itself.
        String paths[] = file.getAbsolutePath().split("/");
        for (String name : paths) {
            if (name.startsWith(".")) {
                isMatched = true;
                break;
            }
        }

        return isMatched;
    }

    private Item buildItem(File file, FileType itemType) {
        long date = file.lastModified();

        // lastModified gives 0 when the time is unknown, and negative values are clamped to 0 too,
        // so grouping never sees a date before the epoch.
        if (date < 0)
            date = 0;

        return new Item.Builder()
                .date(date)
                .file(file)
                .fileType(itemType)
                .isSelected(false)
                .build();
    }

    @Override
    public void copyMultiFileToFolder(List<Item> listItemsChoose) {
        // Uses the app's folder as the destination.
        copyMultiFileToFolder(listItemsChoose, AppConstant.FOLDER_PATH);
    }

    @Override
    public void copyMultiFileToFolder(List<Item> listItemsChoose, String desPath) {
        // A null or empty choice is reported as a failure at once, without starting any work.
        if (listItemsChoose == null || listItemsChoose.isEmpty()) {
            if(isViewAvailable()) {
                view.copyMultiFileFail();
            }
            return;
        }

        // Not stored in disposable, so destroyObservable does not cancel a copy; the empty error
        // handler keeps an error, already reported, from being raised as unhandled.
        observableCopyFile(listItemsChoose, desPath)
                .doOnNext(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> listDestPath) throws Exception {
                        if(isViewAvailable()) {
                            view.copyMultiFileSuccess(listDestPath);
                        }

                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(isViewAvailable()) {
                            view.copyMultiFileFail();
                        }
                    }
                })
                .subscribe(result -> { }, throwable -> { });
    }

    private Observable<List<String>> observableCopyFile(List<Item> listItemsChoose, String desPath) {
        // Filled across the loop and returned whole; it holds only paths whose copy succeeded, so
        // it can be shorter than the choice.
        List<String> listDestPath = new ArrayList<>();
        return Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {

                for (int i = 0; i < listItemsChoose.size(); i++) {
                    String destFile = MyFileUtils.createDestPathFile(desPath, FileUtils.getFileName(listItemsChoose.get(i).getFile()), listItemsChoose.get(i).getFileType());

                    if (copyFile(listItemsChoose.get(i), destFile)) {
                        listDestPath.add(destFile);
                    }
                    // Progress advances for every item, copied or not, and ends at the choice's
                    // size.
                    updateProgress(listItemsChoose, i + 1, AppConstant.TYPE_RECOVERY);
                }

                return listDestPath;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void copyFileToShare(Item item, String desPath) {
        // Copies on the calling thread, and a failure gives no callback.
        boolean isSuccess = copyFile(item, desPath);
        if (isSuccess && isViewAvailable()) {
            view.copyFileToShareSuccess(desPath);
        }
    }

    @Override
    public void copyFileToFolder(Item item, String desPath) {
        // Copies on the calling thread, and a failure gives no callback.
        boolean isSuccess = copyFile(item, desPath);
        if (isSuccess && isViewAvailable()) {
            view.copyFileSuccess(desPath);
        }
    }

    /**
     * Ensures the app folder exists whatever desPath is, then copies; the folder result is only
     * logged, and the copy result is returned.
     */
    private boolean copyFile(Item item, String desPath) {

        boolean isSuccess = FileUtils.createOrExistsDir(AppConstant.FOLDER_PATH);
        LogUtils.e("Create Folder: " + isSuccess);

        // The replace callback answers yes, so an existing file at desPath is overwritten.
        isSuccess = FileUtils.copy(item.getFile().getAbsolutePath(), desPath, (src, dst) -> true);
        return isSuccess;
    }

    @Override
    public void deleteFile(Item item) {
        // Deletes on the calling thread; on success the item leaves both lists, so filter will not
        // show it again, and a failure gives no callback.
        boolean isSuccess = FileUtils.delete(item.getFile());
        if (isSuccess) {
            listItems.remove(item);
            scannedList.remove(item);
            if (isViewAvailable()) {
                view.deleteFileSuccess();
            }
        }
    }

    @Override
    public void deleteMultiFile(List<Item> listItemsChoose) {
        // A null or empty choice fails at once, without starting any work.
        if (listItemsChoose == null || listItemsChoose.isEmpty()) {
            if(isViewAvailable()) {
                view.deleteMultiFileFail();
            }

            return;
        }

        // Not stored in disposable, so destroyObservable leaves a running delete alone.
        observableDeleteFile(listItemsChoose)
                .doOnNext(countSuccess -> {
                    if(isViewAvailable()) {
                        view.deleteMultiFileSuccess(countSuccess);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(isViewAvailable()) {
                            view.deleteMultiFileFail();
                        }
                    }
                })
                .subscribe(result -> { }, throwable -> { });
    }

    private Observable<Integer> observableDeleteFile(List<Item> listItemsChoose) {
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                int countSuccess = 0;

                for (int i = 0; i < listItemsChoose.size(); i++) {
                    // Each successful delete also removes the item from the working and grouped
                    // lists, on the io thread.
                    if (FileUtils.delete(listItemsChoose.get(i).getFile())) {
                        countSuccess++;

                        listItems.remove(listItemsChoose.get(i));
                        scannedList.remove(listItemsChoose.get(i));
                    }
                    // Progress moves on after each item, whether or not its delete worked.
                    updateProgress(listItemsChoose, i + 1, AppConstant.TYPE_DELETE);
                }

                // The count ranges from 0 to the choice's size, and doOnNext reports it through
                // deleteMultiFileSuccess even when it is 0.
                return countSuccess;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void getConfig() {
        if (isViewAvailable()) {
            // Reads dataManager's local config on the calling thread and hands it straight to the
            // view.
            view.getConfigSuccess(dataManager.getConfigLocal());
        }
    }

    @Override
    public void destroyObservable() {
        // Within this class only scan stores its subscription in disposable, so this stops just
        // the walk.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


}
