/*
 * Scan-screen contract: the view side receives scan results and the outcomes of copy, delete and
 * config requests. The presenter side starts those requests and cancels a running scan.
 */
package com.ralmerex.photorecovery.ui.scanscreen;

import com.ralmerex.photorecovery.data.model.Item;
import com.ralmerex.photorecovery.data.model.ListItem;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.ui.base.IPresenter;
import com.ralmerex.photorecovery.ui.base.IView;

import java.io.File;
import java.util.List;

public interface ScanContract {
    interface View extends IView {

        /**
         * size is the running match count; list holds the items found so far.
         */
        void showScanningStatus(int size, List<ListItem> list);

        void showFiles(List<ListItem> listItems);

        /**
         * progress counts the items handled so far, starting at 1; progressType says whether a
         * copy or a delete is running.
         */
        void updateProgress(List<Item> listItemsChoose, int progress, String progressType);

        void copyFileSuccess(String desPath);

        void copyFileToShareSuccess(String desPath);

        void copyMultiFileSuccess(List<String> listDestPath);

        void copyMultiFileFail();

        void deleteFileSuccess();

        /**
         * countSuccess is how many of the chosen files were deleted.
         */
        void deleteMultiFileSuccess(int countSuccess);

        void deleteMultiFileFail();

        void getConfigSuccess(Config configLocal);
    }

    interface Presenter extends IPresenter<View> {
        void scan(File file, int typeFile);

        /**
         * Bounds are epoch milliseconds, and both ends are included.
         */
        void filter(long timeStart, long timeEnd);

        void copyFileToFolder(Item item, String desPath);

        void copyFileToShare(Item item, String desPath);

        void copyMultiFileToFolder(List<Item> listItemsChoose);

        void copyMultiFileToFolder(List<Item> listItemsChoose, String desPath);

        void deleteFile(Item item);

        void deleteMultiFile(List<Item> listItemsChoose);

        void getConfig();

        /**
         * Cancels the running scan. Disposing interrupts the walk's thread, which the walk checks and stops.
         */
        void destroyObservable();
    }
}
