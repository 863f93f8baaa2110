/*
 * Gives the app one entry point for running the acceleration VPN and a separate network
 * measurement. startAcc packs the config, the static registration, log and plugin settings into an
 * Intent, starts MpAccVpnService and binds to it the first time. On connect, the Connection
 * registers ServiceCallback with the service, and ServiceCallback fans events out to every
 * registered AccCallback and hands status to AccStatusManager. Measuring goes through
 * NetworkService intents instead, and its results reach MeasureCallbacks through AccEventReporter.
 * The client is a process-wide singleton that holds the application context, so it never keeps an
 * Activity alive.
 */
package com.android.linkboost.multi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.linkboost.multi.acc.service.MpAccVpnService;
import com.android.linkboost.multi.exception.MpAccSDKException;
import com.android.linkboost.multi.log.MpAccLog;
import com.android.linkboost.multi.metric.core.NetworkService;
import com.android.linkboost.multi.register.MpAccRegister;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Client API. startAcc starts MpAccVpnService with the config and binds to it; its events reach
 * the registered AccCallbacks. Measuring runs in NetworkService and reports to MeasureCallbacks.
 */
public class MpAccClient {
    private static final String TAG = "MpAccClient";
    /** The action MpAccVpnService hands its binder to. */
    private static final String BIND_ACTION = "com.android.mpaccvpn";
    private static final String MEASURE_ACTION = "com.android.network.measure";
    /**
     * Created lazily under the class lock in getInstance, and never replaced afterwards.
     */
    private static MpAccClient instance;

    private final Context context;
    /**
     * Copy-on-write lets ServiceCallback loop over the list while apps register or unregister on
     * other threads, with no locking.
     */
    private final List<AccCallback> accCallbacks = new CopyOnWriteArrayList<>();
    /**
     * One binder object is reused for every connection, so each reconnect registers the same
     * callback with the service again.
     */
    private final ServiceCallback serviceCallback = new ServiceCallback();
    private final Connection connection = new Connection();
    /**
     * True only while a bindService call has succeeded and has not been undone yet. It is read and
     * written only inside the synchronized startAcc and stopAcc.
     */
    private boolean bound;

    private MpAccClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** uuid identifies the device, dataKey the customer; both are sent at registration. */
    public static void setDataKey(String uuid, String dataKey) {
        // These static values are read only when startAcc builds its Intent, so they must be set
        // before startAcc to reach the service.
        MpAccRegister.uuid = uuid;
        MpAccRegister.dataKey = dataKey;
    }

    /** level: an android.util.Log priority. */
    public static void setLogLevel(int level, boolean enable) {
        MpAccLog.setLogLevel(level);
        MpAccLog.setLogEnable(enable);
    }

    /** The system's VPN consent Intent, or null when this app may already run a VPN. */
    public static Intent prepare(Activity activity) {
        // Launch the returned Intent to ask the user for consent. Until the user grants it,
        // startAcc fails with VPN_NOT_PREPARED (1010).
        return VpnService.prepare(activity);
    }

    /**
     * The first caller's context is kept, and context arguments on later calls are ignored.
     */
    public static synchronized MpAccClient getInstance(Context context) {
        if (instance == null) {
            instance = new MpAccClient(context);
        }
        return instance;
    }

    /**
     * Each call sends a fresh Intent through startService even while acceleration is running, but
     * it binds only once.
     */
    public synchronized void startAcc(AccConfig config) throws MpAccSDKException {
        requireNonNull(config, "config");
        // A non-null consent Intent means the user has not yet allowed this app's VPN. The method
        // throws before any extras, plugin state or status are touched.
        if (VpnService.prepare(context) != null) {
            throw new MpAccSDKException(MpAccErrorCode.VPN_NOT_PREPARED.getValue(), "VPN not prepared");
        }
        Intent intent = new Intent(context, MpAccVpnService.class);
        // The config writes its own extras. The extras added after it are process-wide settings,
        // so every start carries their current values.
        config.writeTo(intent);
        intent.putExtra("uuid", MpAccRegister.uuid);
        intent.putExtra("data_key", MpAccRegister.dataKey);
        intent.putExtra("log_level", MpAccLog.logLevel);
        intent.putExtra("log_enable", MpAccLog.logEnable);
        intent.putExtra("timeout", MpAccRegister.timeout);
        intent.putExtra("reg_env", MpAccRegister.regEnv);
        intent.putExtra("is_regional_access", MpAccRegister.regionalAccess);
        // Both plugins are optional. Only the proxy server's IP and the .so plugin's class name
        // travel in the Intent, never the plugin objects themselves.
        AccProxyPlugin proxyPlugin = AccPluginManager.getInstance().getAccProxyPlugin();
        if (proxyPlugin != null) {
            intent.putExtra("acc_proxy_plugin_ip", proxyPlugin.getServerIp());
        }
        DynamicSoPlugin soPlugin = AccPluginManager.getInstance().getDynamicSoPlugin();
        if (soPlugin != null) {
            intent.putExtra("dynamic_so", soPlugin.getClass().getName());
        }
        // A pre-registration result is used once, instead of registering again.
        if (MpAccRegister.preRegistered) {
            intent.putExtra("is_pre_register", true);
            intent.putExtra("TOKEN", MpAccRegister.token);
            intent.putExtra("acc_node_ip", MpAccRegister.accNodeIp);
            intent.putExtra("acc_node_port", MpAccRegister.accNodePort);
            // Cleared, so the next startAcc registers normally instead of sending the same token
            // again.
            MpAccRegister.preRegistered = false;
        }
        // Set before the service is started, so AccStatusManager already holds the config and this
        // client when ServiceCallback first reports a status.
        AccStatusManager.getInstance().setAcc(config, this);
        MpAccLog.i(TAG, "startAcc");
        context.startService(intent);
        // The started state and the binding are separate: the binding supplies the callback
        // channel. If bindService returns false, bound stays false and the next startAcc tries to
        // bind again.
        if (!bound) {
            bound = context.bindService(new Intent(context, MpAccVpnService.class).setAction(BIND_ACTION),
                    connection, Context.BIND_AUTO_CREATE);
        }
    }

    /** Unbinding makes the service tear the tunnel down and stop. */
    public synchronized void stopAcc() throws MpAccSDKException {
        // stopService is used only when there is no binding, for example after bindService
        // returned false.
        MpAccLog.i(TAG, "stopAcc bound:" + bound);
        if (bound) {
            context.unbindService(connection);
            bound = false;
            // Cleared here because Android does not call onServiceDisconnected after an explicit
            // unbindService.
            connection.service = null;
        } else {
            context.stopService(new Intent(context, MpAccVpnService.class));
        }
    }

    public void registerAccCallback(AccCallback callback) throws MpAccSDKException {
        requireNonNull(callback, "callback");
        // A second registration of the same callback is ignored, so each callback hears each event
        // once.
        if (!accCallbacks.contains(callback)) {
            accCallbacks.add(callback);
        }
    }

    public void unregisterAccCallback(AccCallback callback) throws MpAccSDKException {
        requireNonNull(callback, "callback");
        // Removing a callback that was never registered does nothing.
        accCallbacks.remove(callback);
    }

    public void registerMeasureCallback(MeasureCallback callback) throws MpAccSDKException {
        requireNonNull(callback, "callback");
        // Measure callbacks are kept by AccEventReporter, not by this client.
        AccEventReporter.addCallback(callback);
    }

    public void unregisterMeasureCallback(MeasureCallback callback) throws MpAccSDKException {
        requireNonNull(callback, "callback");
        AccEventReporter.removeCallback(callback);
    }

    public void startMeasure(MeasureConfig config) throws MpAccSDKException {
        requireNonNull(config, "config");
        // The config travels as an extra on MEASURE_ACTION. stopMeasure stops NetworkService
        // without checking which action started it.
        context.startService(new Intent(context, NetworkService.class).setAction(MEASURE_ACTION)
                .putExtra("measureConfig", config));
    }

    public void stopMeasure() throws MpAccSDKException {
        context.stopService(new Intent(context, NetworkService.class));
    }

    /**
     * A null argument becomes INVALID_PARAMETER (1009) with a message such as "config is null".
     */
    private static void requireNonNull(Object parameter, String name) throws MpAccSDKException {
        if (parameter == null) {
            throw new MpAccSDKException(MpAccErrorCode.INVALID_PARAMETER.getValue(), name + " is null");
        }
    }

    private class Connection implements ServiceConnection {
        /**
         * Volatile because connection callbacks write it on the main thread, while stopAcc clears
         * it on whatever thread the caller uses.
         */
        volatile VpnServiceInterface service;

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            MpAccLog.i(TAG, "onServiceConnected");
            // asInterface gives null for a null binder. In that case no callback is registered and
            // no events arrive.
            service = VpnServiceInterface.VpnServiceStub.asInterface(binder);
            if (service == null) {
                return;
            }
            try {
                service.registerCallback(serviceCallback);
            } catch (RemoteException e) {
                MpAccLog.e(TAG, "registerCallback: " + e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            MpAccLog.i(TAG, "onServiceDisconnected");
            service = null;
            // Status is reset to 0. The failure with VPN_SERVICE_DISCONNECTED (1005) and an empty
            // app list goes through serviceCallback, so every AccCallback learns that the service
            // died.
            AccStatusManager.getInstance().setStatus(0);
            serviceCallback.onAccFail(new ArrayList<>(), MpAccErrorCode.VPN_SERVICE_DISCONNECTED.getValue());
        }
    }

    /** Receives the service's events and hands them to the AccCallbacks. */
    private class ServiceCallback extends ICallbackInterface.ICallbackStub {
        @Override
        public void onAccSuccess(List<String> serverList, String proxyIp, int port) {
            // Each callback gets its own copy of the list, so a callback that changes it cannot
            // affect the next one.
            for (AccCallback cb : accCallbacks) {
                cb.onAccSuccess(new ArrayList<>(serverList), proxyIp, port);
            }
        }

        @Override
        public void onAccFail(List<String> apps, int code) {
            for (AccCallback cb : accCallbacks) {
                cb.onAccFail(new ArrayList<>(apps), code);
            }
        }

        @Override
        public void onAccDataUpdate(long txBytes, long rxBytes, List<PathDetail> details) {
            for (AccCallback cb : accCallbacks) {
                cb.onAccDataUpdate(txBytes, rxBytes, new ArrayList<>(details));
            }
        }

        @Override
        public void onSummaryInfoUpdate(String summary) {
            for (AccCallback cb : accCallbacks) {
                cb.onSummaryInfoUpdate(summary);
            }
        }

        @Override
        public void onNetworkStateChanged(int type, boolean available, String info) {
            for (AccCallback cb : accCallbacks) {
                cb.onNetworkStateChanged(type, available, info);
            }
        }

        @Override
        public void onStateChange(int status, int state, String info) {
            // State events only update AccStatusManager: state and info are not passed on to
            // AccCallbacks.
            AccStatusManager.getInstance().setStatus(status);
        }
    }
}
