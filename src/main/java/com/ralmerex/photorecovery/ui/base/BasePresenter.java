package com.ralmerex.photorecovery.ui.base;

import io.reactivex.disposables.Disposable;

/**
 * Holds the attached view and the running subscription. dropView detaches the view, lets the
 * subclass release its own resources and disposes the subscription.
 */
public abstract class BasePresenter<V extends IView> implements IPresenter<V> {
    protected V view;
    protected Disposable disposable;

    @Override
    public void takeView(V view) {
        this.view = view;
    }

    @Override
    public void dropView() {
        view = null;
        releaseResource();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    protected boolean isViewAvailable() {
        return view != null;
    }

    protected abstract void releaseResource();
}
