/*
 * Fetches the app config and hands it to the view, falling back to the locally stored copy. A
 * network request runs only when config loading is enabled and the device is online; otherwise the
 * local config is delivered at once. Each new request disposes the previous one, and
 * releaseResource disposes the current one.
 */
package com.ralmerex.photorecovery.ui.main;

import com.blankj.utilcode.util.NetworkUtils;
import com.ralmerex.photorecovery.data.IDataManager;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.ui.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {

    private IDataManager dataManager;
    /**
     * The single config request in flight, replaced on each network call to getConfig.
     */
    private Disposable disposable;

    public MainPresenter(IDataManager dataManager) {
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
        if (dataManager.isLoadConfig() && NetworkUtils.isConnected()) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            // The request subscribes on the io scheduler and delivers on the main thread. A reply
            // is saved locally before the view sees it. On error the view gets the local config
            // instead, and the empty subscribe handlers keep the error from going unhandled.
            disposable = dataManager.getConfig().observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Config>() {
                        @Override
                        public void accept(Config config) throws Exception {
                            dataManager.saveConfig(config);
                            if (isViewAvailable()) {
                                view.getConfigSuccess(config);
                            }
                        }
                    }).doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (isViewAvailable()) {
                                view.getConfigSuccess(dataManager.getConfigLocal());
                            }
                        }
                    }).subscribeOn(Schedulers.io()).subscribe(result -> { }, throwable -> { });

        } else {
            if (isViewAvailable()) {
                view.getConfigSuccess(dataManager.getConfigLocal());
            }
        }

    }
}
