package com.ixribex.accelerator.view.util;

import com.ixribex.accelerator.BuildConfig;

/**
 * Version of this build. Read from BuildConfig, so it works before any Context exists
 * (Constants.VERSION is set while that class loads).
 */
public class StringUtils {

    public static String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }
}
