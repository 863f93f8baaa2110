// Stand-in for PictureSelector v2 (not served by any registry): only the members this app calls.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    /** Shows a short toast; empty text shows nothing. */
    public static void s(Context context, String s) {
        if (!TextUtils.isEmpty(s)) {
            Toast.makeText(context.getApplicationContext(), s, Toast.LENGTH_SHORT).show();
        }
    }
}
