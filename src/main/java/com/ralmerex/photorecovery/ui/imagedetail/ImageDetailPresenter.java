package com.ralmerex.photorecovery.ui.imagedetail;

import com.blankj.utilcode.util.FileUtils;
import com.ralmerex.photorecovery.data.IDataManager;
import com.ralmerex.photorecovery.data.model.Item;
import com.ralmerex.photorecovery.ui.base.BasePresenter;
import com.ralmerex.photorecovery.utils.AppConstant;

public class ImageDetailPresenter extends BasePresenter<ImageDetailContract.View> implements ImageDetailContract.Presenter {

    private IDataManager dataManager;

    public ImageDetailPresenter(IDataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void copyFileToShare(Item item, String path) {
        // The copy runs even when the view is gone. The success callback needs both a copy and a
        // view.
        if (copyFile(item, path) && isViewAvailable()) {
            view.copyFileToShareSuccess(path);
        }
    }

    @Override
    public void copyFileToFolder(Item item, String path) {
        if (copyFile(item, path) && isViewAvailable()) {
            view.copyFileSuccess(path);
        }
    }

    /**
     * Creates AppConstant.FOLDER_PATH if it is missing, then copies synchronously, so both success
     * callbacks run only after the copy call returns, and only when it succeeded.
     */
    private boolean copyFile(Item item, String path) {
        FileUtils.createOrExistsDir(AppConstant.FOLDER_PATH);
        // Always overwrite an existing destination file
        return FileUtils.copy(item.getFile().getAbsolutePath(), path, (srcFile, destFile) -> true);
    }

    @Override
    public void getConfig() {
        // The config comes from local storage, so no network call is made here.
        if (isViewAvailable()) {
            view.getConfigSuccess(dataManager.getConfigLocal());
        }
    }

    @Override
    protected void releaseResource() {

    }
}
