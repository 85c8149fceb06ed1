/*
 * Pairs a splash view, which receives the loaded Config through getConfigSuccess, with a presenter
 * whose getConfig starts loading it.
 */
package com.ralmerex.photorecovery.ui.splash;

import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.ui.base.IPresenter;
import com.ralmerex.photorecovery.ui.base.IView;

public interface SplashContract {
    interface View extends IView {
        void getConfigSuccess(Config config);
    }

    interface Presenter extends IPresenter<View> {
        void getConfig();
    }
}
