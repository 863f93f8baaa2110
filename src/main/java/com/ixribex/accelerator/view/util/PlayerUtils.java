/*
 * Reads the screen width in pixels from the resources' display metrics.
 */
package com.ixribex.accelerator.view.util;

import android.content.Context;

public class PlayerUtils {

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
