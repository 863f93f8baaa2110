package com.android.linkboost.multi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Measuring on both SIM cards needs the phone state permission.
 */
public class PermissionChecker {
    public static boolean hasPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
