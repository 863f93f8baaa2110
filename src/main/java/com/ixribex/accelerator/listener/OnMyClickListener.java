package com.ixribex.accelerator.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops a repeated tap within MIN_CLICK_INTERVAL, so a quick double tap does
 * not open the same page or dialog action twice.
 */
public abstract class OnMyClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500;

    // Starts one interval back, so the first click always passes.
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onMyClick(v);
    }

    public abstract void onMyClick(View v);
}
