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
        copyFile(item, path);
        // The copy runs even when the view is gone. Only the success callback is skipped.
        if (isViewAvailable()) {
            view.copyFileToShareSuccess(path);
        }
    }

    @Override
    public void copyFileToFolder(Item item, String path) {
        copyFile(item, path);
        if (isViewAvailable()) {
            view.copyFileSuccess(path);
        }
    }

    /**
     * Creates AppConstant.FOLDER_PATH if it is missing, then copies synchronously, so both success
     * callbacks run only after the copy call returns.
     */
    private void copyFile(Item item, String path) {
        FileUtils.createOrExistsDir(AppConstant.FOLDER_PATH);
        // Always overwrite an existing destination file
        FileUtils.copy(item.getFile().getAbsolutePath(), path, (srcFile, destFile) -> true);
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
