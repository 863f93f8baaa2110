package com.ixribex.accelerator.base;

/**
 * The interface Base presenter.
 *
 * @param <T> the type parameter
 */
public interface BasePresenter<T extends BaseView> {

    /**
     * Attach view.
     *
     * @param view the baseview
     */
    void attachView(T view);

    /**
     * Detach view.
     */
    void detachView();
}
