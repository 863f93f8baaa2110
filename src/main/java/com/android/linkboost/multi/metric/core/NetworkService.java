/*
 * Android service that hosts a single MeasureTracker. onStartCommand reads a MeasureConfig from an
 * intent with action "com.android.network.measure"; startMeasure creates the tracker lazily and
 * reuses it on later starts; onDestroy stops it.
 */
package com.android.linkboost.multi.metric.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.linkboost.multi.AccEventReporter;
import com.android.linkboost.multi.MeasureConfig;
import com.android.linkboost.multi.log.MpAccLog;

public class NetworkService extends Service {
    private static final String TAG = "NetworkService";
    public MeasureTracker measureTracker;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    // 服务被销毁时回调
    @Override
    public void onDestroy() {
        stopMeasure();
        super.onDestroy();
    }

    /**
     * 开始网络测量服务
     */
    public final void startMeasure(MeasureConfig measureConfig) {
        // A missing config is logged and ignored, so no tracker is created.
        if (measureConfig == null) {
            MpAccLog.e(TAG, "startMeasure: measureConfig is null point exception");
            return;
        }
        // 开始测量服务
        if (measureTracker == null) {
            measureTracker = new MeasureTracker(this);
        }
        measureTracker.startMeasure(measureConfig);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MpAccLog.i(TAG, "onStartCommand: ");
        try {
            // A null intent or a different action reports status 4. A null action throws, which
            // the catch also reports as status 4.
            if (intent == null || !intent.getAction().equals("com.android.network.measure")
            ) {
                AccEventReporter.reportStatus(4);
            } else {
                MeasureConfig measureConfig = intent.getParcelableExtra("measureConfig");
                startMeasure(measureConfig);
            }
        } catch (Exception e) {
            AccEventReporter.reportStatus(4);
            MpAccLog.e(TAG, "onStartCommand: " + e.getMessage());
            e.printStackTrace();
        }
        // START_NOT_STICKY: the system does not recreate the service with a null intent after
        // killing it.
        return START_NOT_STICKY;
    }

    /**
     * 停止测量服务
     */
    public final void stopMeasure() {
        MpAccLog.i(TAG, "stopMeasure");
        if (measureTracker != null) {
            measureTracker.stopMeasure();
        }
    }
}
