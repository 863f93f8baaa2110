/*
 * Asks for runtime permissions through a fluent chain. The constructor expands group names and
 * drops duplicates. request() collects the permissions not yet granted, may consult the rationale
 * listener, then launches the system dialog through the activity's result registry. report() sorts
 * every listed permission by its current state, calling onGranted only when none is denied and
 * onDenied otherwise.
 */
package com.ixribex.accelerator.view.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runtime permission request: permission(activity, names...).rationale(..).callback(..).request().
 * A permission group name ("android.permission-group.CAMERA") stands for its permissions. The
 * context must be the activity that asks.
 */
public final class PermissionUtils {

    public interface OnRationaleListener {
        /** Called before asking when the user has refused once already. */
        void rationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            /** true asks the user now; false ends with onDenied. */
            void again(boolean again);
        }
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    /**
     * Shared by all instances so that each registration gets its own registry key, even when
     * requests overlap.
     */
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final ComponentActivity activity;
    private final List<String> permissions = new ArrayList<>();
    private OnRationaleListener rationaleListener;
    private FullCallback callback;

    private PermissionUtils(Context context, String... names) {
        // The cast throws ClassCastException when the context is not a ComponentActivity.
        this.activity = (ComponentActivity) context;
        for (String name : names) {
            for (String p : expand(name)) {
                // Keeps the first-seen order and drops repeats; e.g. CAMERA given both directly
                // and through its group is asked for once.
                if (!permissions.contains(p)) {
                    permissions.add(p);
                }
            }
        }
    }

    public static PermissionUtils permission(Context context, String... permissions) {
        return new PermissionUtils(context, permissions);
    }

    public PermissionUtils rationale(OnRationaleListener listener) {
        this.rationaleListener = listener;
        return this;
    }

    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        List<String> missing = new ArrayList<>();
        boolean refusedBefore = false;
        for (String p : permissions) {
            if (!isGranted(p)) {
                missing.add(p);
                // Set when any missing permission is one the system would show a rationale for;
                // one such permission is enough to route the request through the rationale
                // listener.
                refusedBefore |= ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
            }
        }
        // With nothing missing, no dialog is shown and the report goes straight to onGranted.
        if (missing.isEmpty()) {
            report();
        } else if (refusedBefore && rationaleListener != null) {
            // Declining reports without asking, so the permissions that are still missing arrive
            // in onDenied.
            rationaleListener.rationale(again -> {
                if (again) {
                    ask(missing);
                } else {
                    report();
                }
            });
        } else {
            ask(missing);
        }
    }

    /** Asks through the activity's result registry, which delivers the answer here. */
    @SuppressWarnings("unchecked")
    private void ask(List<String> missing) {
        // A one-element array lets the result lambda reach the launcher, which is only assigned
        // once register returns.
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register(
                "PermissionUtils#" + NEXT_KEY.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    // Unregistered after its single answer so the registry no longer holds this
                    // callback.
                    launcher[0].unregister();
                    // The result map is ignored; report re-checks every permission itself.
                    report();
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }

    /** Sorts the permissions by their current state and tells the callback. */
    private void report() {
        if (callback == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        for (String p : permissions) {
            if (isGranted(p)) {
                granted.add(p);
            } else {
                denied.add(p);
                // A refused permission for which the system shows no rationale is also listed as
                // denied forever. Denied holds every refused permission, so deniedForever is
                // always a subset of it.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                    deniedForever.add(p);
                }
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted);
        } else {
            callback.onDenied(deniedForever, denied);
        }
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only the camera and location group names are expanded; any other name, including other group
     * names, passes through unchanged.
     */
    private static List<String> expand(String name) {
        switch (name) {
            case Manifest.permission_group.CAMERA:
                return Arrays.asList(Manifest.permission.CAMERA);
            case Manifest.permission_group.LOCATION:
                return Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION);
            default:
                return Arrays.asList(name);
        }
    }
}
