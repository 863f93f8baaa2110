// Stand-in for Banner 1.4 (not served by any registry): only the members this app calls.
package com.youth.banner.listener;

/** Page clicks; position counts from 1. */
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
