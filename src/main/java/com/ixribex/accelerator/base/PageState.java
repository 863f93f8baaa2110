package com.ixribex.accelerator.base;

/**
 * The enum Page state.
 */
@SuppressWarnings("unused")
public enum PageState {
    /**
     * Normal page state.
     */
    NORMAL,
    /**
     * Empty page state.
     */
    EMPTY,
    /**
     * Error page state.
     */
    ERROR,
    /**
     * Loading page state.
     */
    LOADING
}
