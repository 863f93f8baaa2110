/*
 * onBind copies the Intent's settings into MpAccRegister and MpAccLog and returns the binder;
 * registerCallback then queues one registration on a single worker thread, sends the result to the
 * caller's callback and stops the service. The settings must arrive through onBind before
 * registerCallback, since the worker reads them from the shared statics.
 */
package com.android.linkboost.multi.register;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.linkboost.multi.PreRegisterCallbackInterface;
import com.android.linkboost.multi.PreRegisterInterface;
import com.android.linkboost.multi.log.MpAccLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Registers ahead of acceleration: takes the settings from the binding Intent (see
 * PreRegisterClient), registers when a callback is set and sends it the outcome, then stops.
 */
public class PreRegisterService extends Service {
    private static final String TAG = "PreRegisterService";
    /**
     * One worker thread runs registrations one at a time and off the binder thread, since register
     * blocks on HTTP for up to the timeout.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Stays -1 until onBind reads acc_mode, and is passed to register as the scenario.
     */
    private int accMode = -1;

    private final PreRegisterInterface.PreRegisterStub binder = new PreRegisterInterface.PreRegisterStub() {
        @Override
        public void registerCallback(PreRegisterCallbackInterface callback) {
            executor.execute(() -> {
                int code = MpAccRegister.register(PreRegisterService.this, accMode);
                try {
                    if (callback != null) {
                        if (code == MpAccRegister.successCode) {
                            // Reads the statics that register has just filled on success.
                            callback.onPreRegisterSuccess(MpAccRegister.token, MpAccRegister.accNodeIp,
                                    MpAccRegister.accNodePort, MpAccRegister.detectAddr);
                        } else {
                            callback.onPreRegisterFail(code);
                        }
                    }
                } catch (RemoteException e) {
                    // A failing remote callback, for example from a caller that has died, is only
                    // logged; the service still stops.
                    MpAccLog.e(TAG, "callback: " + e);
                }
                stopSelf();
            });
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not restart the service if it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        MpAccRegister.uuid = intent.getStringExtra("uuid");
        MpAccRegister.dataKey = intent.getStringExtra("data_key");
        MpAccRegister.timeout = intent.getLongExtra("timeout", 10L);
        MpAccRegister.regEnv = intent.getIntExtra("reg_env", 0);
        MpAccRegister.regionalAccess = intent.getBooleanExtra("is_regional_access", false);
        MpAccRegister.proxyPluginIp = intent.getStringExtra("acc_proxy_plugin_ip");
        MpAccLog.setLogEnable(intent.getBooleanExtra("log_enable", true));
        // Keeps the current level when the extra is absent.
        MpAccLog.setLogLevel(intent.getIntExtra("log_level", MpAccLog.logLevel));
        accMode = intent.getIntExtra("acc_mode", -1);
        return binder;
    }

    @Override
    public void onDestroy() {
        // Queued registrations still run; new ones are rejected.
        executor.shutdown();
        super.onDestroy();
    }
}
