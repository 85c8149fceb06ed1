/*
 * Pairs the main screen with its presenter: the presenter's getConfig always ends by handing a
 * Config to the view's getConfigSuccess.
 */
package com.ralmerex.photorecovery.ui.main;

import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.ui.base.IPresenter;
import com.ralmerex.photorecovery.ui.base.IView;

public interface MainContract {
    interface View extends IView{
        void getConfigSuccess(Config config);
    }

    interface Presenter extends IPresenter<MainContract.View>{
        void getConfig();
    }
}
