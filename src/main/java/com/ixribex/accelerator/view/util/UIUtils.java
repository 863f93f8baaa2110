package com.ixribex.accelerator.view.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixribex.accelerator.R;

/**
 * Starts screens of this app, with the extras of an optional bundle and a slide from the right
 * (BaseActivity.finish slides back the other way).
 */
public class UIUtils {

    public static void intentActivity(Class<?> cls, Bundle bundle, Activity activity) {
        activity.startActivity(buildIntent(cls, bundle, activity));
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The result comes back to the activity's onActivityResult under requestCode.
     */
    public static void intentActivityForResult(Class<?> cls, Bundle bundle, int requestCode, Activity activity) {
        activity.startActivityForResult(buildIntent(cls, bundle, activity), requestCode);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private static Intent buildIntent(Class<?> cls, Bundle bundle, Activity activity) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
