// Stand-in for SmartRefreshLayout v1 (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/** The view shown above the content while it is pulled down or refreshing. */
public interface RefreshHeader {
    android.view.View getView();
}
