/*
 * Presenter contract: takeView attaches a view of type T, and dropView releases it.
 */
package com.ralmerex.photorecovery.ui.base;

/**
 * @Description: IPresenter
 */
public interface IPresenter<T extends IView> {

    void takeView(T view);

    void dropView();
}
