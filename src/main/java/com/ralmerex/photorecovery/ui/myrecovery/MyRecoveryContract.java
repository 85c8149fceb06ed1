/*
 * Declares the calls between the recovered-files screen and its presenter: requests to load,
 * delete and rename files and to fetch config, and the view callbacks for the list, for each
 * outcome and for a received config.
 */
package com.ralmerex.photorecovery.ui.myrecovery;

import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.ui.base.IPresenter;
import com.ralmerex.photorecovery.ui.base.IView;

import java.io.File;
import java.util.List;

public class MyRecoveryContract {
    interface View extends IView
    {
        void updatePhotos(List<File> files);

        void deletePhotoSuccess();
        void deletePhotoFail();

        void renamePhotoSuccess();
        void renamePhotoFail();

        void getConfigSuccess(Config config);
    }

    interface Presenter extends IPresenter<View>
    {
        void getMyPhoto();
        void deletePhoto(File file);
        void renamePhoto(File file, String newName);
        void getConfig();
    }
}
