/*
 * Loads the remote config for the my-recovery screen, lists the files in the app's output folder
 * in reverse name order, and deletes or renames single files. Each result goes to the attached
 * view. Network config loads go through one RxJava subscription held in disposable. getConfig
 * replaces that subscription and releaseResource disposes it. Every result reaches the view only
 * while isViewAvailable() is true.
 */
package com.ralmerex.photorecovery.ui.myrecovery;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.ralmerex.photorecovery.data.IDataManager;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.ui.base.BasePresenter;
import com.ralmerex.photorecovery.utils.AppConstant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyRecoveryPresenter extends BasePresenter<MyRecoveryContract.View> implements MyRecoveryContract.Presenter {

    private IDataManager dataManager;

    /**
     * The one config request in flight; a new getConfig call disposes the previous one before
     * starting, so at most one is active.
     */
    private Disposable disposable;

    public MyRecoveryPresenter(IDataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    protected void releaseResource() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }

    @Override
    public void getConfig() {
        // Fetches remotely only when config loading is enabled and a network is up; in every other
        // case the view gets the locally stored config at once.
        if (dataManager.isLoadConfig() && NetworkUtils.isConnected()) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            // observeOn comes before doOnNext, so saving and the view callback run on the main
            // thread, while subscribeOn(io) runs the request itself on an IO thread; the empty
            // error consumer in subscribe stops RxJava from reporting the already-handled error as
            // unhandled.
            disposable = dataManager.getConfig()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Config>() {
                        @Override
                        public void accept(Config config) throws Exception {
                            dataManager.saveConfig(config);
                            if (isViewAvailable()) {
                                view.getConfigSuccess(config);
                            }
                        }
                    })
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed request falls back to the local config, so the view
                            // receives getConfigSuccess on both the success and the failure path.
                            if (isViewAvailable()) {
                                view.getConfigSuccess(dataManager.getConfigLocal());
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> { }, throwable -> { });
        } else {
            if (isViewAvailable()) {
                view.getConfigSuccess(dataManager.getConfigLocal());
            }
        }

    }

    @Override
    public void getMyPhoto() {
        List<File> photos = new ArrayList<>();
        List<File> files = FileUtils.listFilesInDir(AppConstant.FOLDER_PATH);
        // A null listing leaves the list empty, and the view is still updated with that empty
        // list.
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                photos.add(files.get(i));
            }
        }
        // File ordering compares path strings, so reverse order puts ".../b.jpg" before
        // ".../a.jpg".
        Collections.sort(photos, Collections.reverseOrder());
        if (isViewAvailable()) {
            view.updatePhotos(photos);
        }
    }

    @Override
    public void deletePhoto(File file) {
        // The delete itself runs only while a view is attached; with no view the file is left
        // untouched.
        if (isViewAvailable()) {
            if (FileUtils.delete(file)) {
                view.deletePhotoSuccess();
            } else {
                view.deletePhotoFail();
            }
        }
    }

    @Override
    public void renamePhoto(File file, String name) {
        // As with delete, no rename is tried while the view is detached.
        if (isViewAvailable()) {
            // The file's own extension is kept, so name comes without one: "photo1" for
            // "clip.mp4" becomes "photo1.mp4".
            if (FileUtils.rename(file, name + file.getName().substring(FileUtils.getFileNameNoExtension(file).length()))) {
                view.renamePhotoSuccess();
            } else {
                view.renamePhotoFail();
            }
        }
    }
}
