package com.ixribex.accelerator.base;

/**
 * The interface Base view.
 */
public interface BaseView {

    /**
     * Show progress dialog.
     */
    void showProgressDialog();

    /**
     * Hide progress dialog.
     */
    void hideProgressDialog();

    /**
     * Show message.
     *
     * @param message the message
     */
    void showMessage(String message);

    /**
     * Set page state.
     *
     * @param pageState the page state
     */
    void setPageState(PageState pageState);
}
