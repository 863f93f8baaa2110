package com.ixribex.accelerator.view.util;

import android.content.Context;
import android.widget.Toast;

import com.ixribex.accelerator.BaseApplication;

/**
 * Short toast. A new toast replaces the one still showing, so quick repeats do not queue up.
 */
public class ToastUtil {

    private static Toast lastToast;

    private final Context context;
    private final String message;

    private ToastUtil(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    /**
     * A null context (a detached fragment) falls back to the application.
     */
    public static ToastUtil getInstance(Context context, String message) {
        Context appContext = context != null ? context.getApplicationContext() : BaseApplication.getInstance();
        return new ToastUtil(appContext, message);
    }

    public void show() {
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        lastToast.show();
    }
}
