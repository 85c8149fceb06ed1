/*
 * Loads a Config for a SplashContract.View. When config loading is enabled and the device is
 * online, it fetches and saves the server config, falling back to the stored local config if the
 * request fails. Otherwise it uses the local config at once. Results reach the view only while
 * isViewAvailable is true, so a detached view gets no callback.
 */
package com.ralmerex.photorecovery.ui.splash;

import com.blankj.utilcode.util.NetworkUtils;
import com.ralmerex.photorecovery.data.IDataManager;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.ui.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SplashPresenter extends BasePresenter<SplashContract.View> implements SplashContract.Presenter {
    private Disposable disposable;
    private IDataManager dataManager;

    public SplashPresenter(IDataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    protected void releaseResource() {
        // Disposing and clearing the field means a later getConfig starts with no request pending.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }

    @Override
    public void getConfig() {
        if (dataManager.isLoadConfig() && NetworkUtils.isConnected()) {
            // A repeated call cancels the earlier request, so only the latest one can deliver a
            // Config.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }

            // observeOn comes before both handlers, so the save and the view callbacks run on the
            // main thread while the request itself runs on an io thread.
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
                            if (isViewAvailable()) {
                                view.getConfigSuccess(dataManager.getConfigLocal());
                            }
                        }
                    })
                    // errors are already handled by doOnError
                    .subscribeOn(Schedulers.io()).subscribe(result -> { }, throwable -> { });
        } else {
            if (isViewAvailable()) {
                view.getConfigSuccess(dataManager.getConfigLocal());
            }
        }
    }
}
