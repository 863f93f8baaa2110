/*
 * Static accessors: the Android id comes through SystemUtil, and the manufacturer, brand and model
 * strings come from the platform's Build class.
 */
package com.ixribex.accelerator.view.util;

import android.content.Context;
import android.os.Build;

/**
 * Device facts sent with the install-channel request.
 */
public class SystemTools {

    public static String getAndroidId(Context context) {
        return SystemUtil.getAndroidId(context);
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
