// Stand-in for Huawei scan kit (not served by any registry): only the members this app calls.
// A plain stand-in for a camera device: no camera is opened. The code "scanned" is ScanUtil.nextCode,
// else the system property hms.scan.code; with neither the scan ends canceled.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.lang.reflect.Method;

public class ScanUtil {
    /** Extra of the result Intent holding the HmsScan. */
    public static final String RESULT = "SCAN_RESULT";
    public static final int SUCCESS = 0;

    /** The code the next scans read; null falls back to the system property hms.scan.code. */
    public static volatile String nextCode;

    /**
     * Like the kit, returns at once and hands the result to activity.onActivityResult(requestCode,
     * ...) later on the main thread: RESULT_OK with the HmsScan under RESULT, or RESULT_CANCELED.
     */
    public static int startScan(final Activity activity, final int requestCode, HmsScanAnalyzerOptions options) {
        final String code = nextCode != null ? nextCode : System.getProperty("hms.scan.code");
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent data = null;
            int resultCode = Activity.RESULT_CANCELED;
            if (code != null) {
                data = new Intent().putExtra(RESULT, new HmsScan(code));
                resultCode = Activity.RESULT_OK;
            }
            try {
                // onActivityResult is protected; the call still reaches the activity's override.
                Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onResult.setAccessible(true);
                onResult.invoke(activity, requestCode, resultCode, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        return SUCCESS;
    }
}
