// Stand-in for SmartRefreshLayout v1 (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.ColorRes;

/** The refresh layout as handed to creators and listeners. */
public interface RefreshLayout {
    /** Colour resources: the first is the header and footer background. */
    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);
}
