// Stand-in for SmartRefreshLayout v1 (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/** The view shown below the content while more is loading. */
public interface RefreshFooter {
    android.view.View getView();

    /** Returns whether the footer shows the "no more data" state. */
    boolean setNoMoreData(boolean noMoreData);
}
