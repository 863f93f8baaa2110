/*
 * Drives one pre-registration round with a separate service: preRegister packs settings from
 * static registration and logging state into an Intent, starts and binds the service, and on
 * connection hands it a binder callback. The service answers through PreRegisterCallback, which
 * relays the result to the caller's RegisterCallback and to MpAccRegister, then unbinds. The bound
 * flag, the stored callback and the single connection object are shared by all three inner paths,
 * so a later preRegister call replaces the callback that earlier results go to.
 */
package com.android.linkboost.multi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.linkboost.multi.log.MpAccLog;
import com.android.linkboost.multi.register.MpAccRegister;
import com.android.linkboost.multi.register.PreRegisterService;

public class PreRegisterClient {
    private static final String TAG = "PreRegisterClient";
    public final Context context;
    /**
     * Set true only once the system reports the connection, and false again on unbind or
     * disconnect; it guards against a second unbindService call, which Android rejects for a
     * connection that is no longer registered.
     */
    public boolean bound = false;
    public RegisterCallback callback;
    public final PreRegisterConnection connection;

    public PreRegisterClient(Context context) {
        this.context = context;
        this.connection = new PreRegisterConnection();
    }

    public final void unbindService() {
        if (bound) {
            MpAccLog.i(TAG, "unbindService");
            context.unbindService(connection);
            bound = false;
        }
    }

    public class PreRegisterConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            MpAccLog.i(TAG, "onServiceConnected");
            // The callback object is created per connection and passed across the binder, so the
            // service can report back even though this client never calls the service again.
            bound = true;
            PreRegisterCallback preRegisterCallback = new PreRegisterCallback();
            PreRegisterInterface preRegisterInterface = PreRegisterInterface.PreRegisterStub.asInterface(service);
            try {
                preRegisterInterface.registerCallback(preRegisterCallback);
            } catch (RemoteException e) {
                MpAccLog.e(TAG, "onServiceConnected:" + e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            MpAccLog.i(TAG, "onServiceDisconnected");
            bound = false;
            // A lost connection is reported to the caller as a failure, so a caller waiting for a
            // result still gets one if the service dies mid-registration.
            if (callback != null) {
                callback.onRegisterFail(MpAccErrorCode.VPN_SERVICE_DISCONNECTED.getValue());
            }
        }
    }

    public void preRegister(boolean isActivateCellular, int accMode, RegisterCallback callback) {
        MpAccLog.i(TAG, "preRegister isActivateCellular:" + isActivateCellular);
        if (isActivateCellular) {
            // State 0 is written only when cellular activation is requested; otherwise the traffic
            // manager's cellular state is left as it was.
            TrafficManager.getInstance(context).setCellularState(0);
        }
        this.callback = callback;
        Intent intent = new Intent(context, PreRegisterService.class);
        intent.putExtra("uuid", MpAccRegister.uuid);
        intent.putExtra("data_key", MpAccRegister.dataKey);
        intent.putExtra("log_enable", MpAccLog.logEnable);
        intent.putExtra("timeout", MpAccRegister.timeout);
        intent.putExtra("reg_env", MpAccRegister.regEnv);
        intent.putExtra("acc_mode", accMode);
        intent.putExtra("is_regional_access", MpAccRegister.regionalAccess);
        intent.putExtra("log_level", MpAccLog.logLevel);

        // 是否设置了TRTC接入点
        AccProxyPlugin accProxyPlugin = AccPluginManager.getInstance().getAccProxyPlugin();
        if (accProxyPlugin != null) {
            MpAccLog.i(TAG, "Get trtc access ip");
            String ip = accProxyPlugin.getServerIp();
            // With a proxy plugin present but no server address, the round fails at once and
            // neither the service start nor the bind happens.
            if (TextUtils.isEmpty(ip)) {
                if (this.callback != null) {
                    this.callback.onRegisterFail(MpAccErrorCode.INVALID_ACC_PROXY_PLUGIN.getValue());
                }
                return;
            }
            intent.putExtra("acc_proxy_plugin_ip", ip);
        }
        DynamicSoPlugin dynamicSoPlugin = AccPluginManager.getInstance().getDynamicSoPlugin();

        if (dynamicSoPlugin != null) {
            // Only the plugin's class name crosses the process boundary; the receiving side has to
            // rebuild it, for example through PluginLoader.createDynamicSoPlugin.
            intent.putExtra("dynamic_so", dynamicSoPlugin.getClass().getName());
        }

        // Starting the service before binding keeps it running independent of the binding, so
        // unbindService after a result does not by itself stop it.
        context.startService(intent);

        if (!bound) {
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    public class PreRegisterCallback extends PreRegisterCallbackInterface.PreRegisterCallbackStub {
        @Override
        public void onPreRegisterSuccess(String token, String ip, int port, String detectAddr)
                throws RemoteException {
            MpAccLog.i(TAG, "onPreRegisterSuccess ip:" + ip + " detectAddr:" + detectAddr);
            if (callback != null) {
                callback.onRegisterSuccess();
            }
            // The caller is told of success before MpAccRegister receives the token, address, port
            // and detect address, so the caller's callback runs before that state is handed over.
            MpAccRegister.onPreRegisterSuccess(token, ip, port, detectAddr);
            unbindService();
        }

        @Override
        public void onPreRegisterFail(int errorCode) throws RemoteException {
            MpAccLog.i(TAG, "onPreRegisterFail code:" + errorCode);
            if (callback != null) {
                callback.onRegisterFail(errorCode);
            }

            // Unbinding comes before the failure report, so the connection is released even if
            // building or sending the record throws.
            unbindService();

            RegisterReporter reporter = RegisterReporter.getInstance();
            RegisterRecord record = reporter.createRecord();
            record.setErrorCode(errorCode);
            record.setTime(System.currentTimeMillis());
            record.setMessage("onPreRegisterFail code:" + errorCode);
            record.setSuccess(false);
            reporter.report();
            MpAccRegister.onPreRegisterFail();
        }
    }
}
