/*
 * Pairs the image detail screen's callbacks with its presenter requests: copyFileSuccess,
 * copyFileToShareSuccess and getConfigSuccess correspond to copyFileToFolder, copyFileToShare and
 * getConfig.
 */
package com.ralmerex.photorecovery.ui.imagedetail;

import com.ralmerex.photorecovery.data.model.Item;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.ui.base.IPresenter;
import com.ralmerex.photorecovery.ui.base.IView;

public class ImageDetailContract {
    interface View extends IView{
        void copyFileSuccess(String filePath);

        void copyFileToShareSuccess(String path);

        void getConfigSuccess(Config config);
    }

    interface Presenter extends IPresenter<View> {
        void copyFileToFolder(Item item, String filePath);

        void copyFileToShare(Item item, String filePath);

        void getConfig();
    }
}
