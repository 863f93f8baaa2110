package com.android.linkboost.multi;

import android.os.IBinder;

import com.android.linkboost.multi.log.MpAccLog;
import com.android.linkboost.multi.register.MpAccRegister;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends the service's events to every registered client callback. A client that throws is logged
 * and skipped, one whose process died is dropped.
 */
public class CallbackNotifier {
    private static final String TAG = "CallbackNotifier";
    public static final List<ICallbackInterface> listeners = new CopyOnWriteArrayList<>();

    private interface Call {
        void run(ICallbackInterface cb) throws Exception;
    }

    private static void each(Call call) {
        for (ICallbackInterface cb : listeners) {
            try {
                call.run(cb);
            } catch (android.os.DeadObjectException e) {
                listeners.remove(cb);
            } catch (Exception e) {
                MpAccLog.e(TAG, "callback failed: " + e);
            }
        }
    }

    private static ICallbackInterface find(ICallbackInterface cb) {
        IBinder binder = cb.asBinder();
        for (ICallbackInterface l : listeners) {
            if (l.asBinder() == binder) {
                return l;
            }
        }
        return null;
    }

    public static void registerCallback(ICallbackInterface cb) {
        if (cb != null && find(cb) == null) {
            listeners.add(cb);
        }
    }

    public static void unregisterCallback(ICallbackInterface cb) {
        if (cb != null) {
            listeners.remove(find(cb));
        }
    }

    /**
     * accAddress is the core's "ip:port" of the node in use; nodeIp and nodePort stand in when it
     * is empty. Clients get the registration's server addresses with it.
     */
    public static void notifyOnAccSuccess(List<String> apps, String accAddress, String nodeIp, int nodePort) {
        String ip = nodeIp;
        int port = nodePort;
        if (accAddress != null && accAddress.lastIndexOf(':') > 0) {
            int i = accAddress.lastIndexOf(':');
            ip = accAddress.substring(0, i);
            port = Integer.parseInt(accAddress.substring(i + 1));
        }
        MpAccLog.i(TAG, "notifyOnAccSuccess apps:" + apps + " node:" + ip + ":" + port);
        final String proxyIp = ip;
        final int proxyPort = port;
        final List<String> servers = new ArrayList<>(MpAccRegister.serverAddresses);
        each(cb -> cb.onAccSuccess(servers, proxyIp, proxyPort));
    }

    public static void notifyOnAccFailed(List<String> apps, int code, String message) {
        MpAccLog.e(TAG, "notifyOnAccFailed code:" + code + " " + message);
        final List<String> copy = new ArrayList<>(apps);
        each(cb -> cb.onAccFail(copy, code));
    }

    public static void notifyStateChange(int status, int state, String info) {
        each(cb -> cb.onStateChange(status, state, info));
    }

    public static void notifyDataUpdate(long txBytes, long rxBytes, List<PathDetail> details) {
        each(cb -> cb.onAccDataUpdate(txBytes, rxBytes, details));
    }

    public static void notifyNetworkStateChanged(int type, boolean available, String info) {
        each(cb -> cb.onNetworkStateChanged(type, available, info));
    }

    /** Log-info lines (the core's traffic summaries) go to the clients as summary updates. */
    public static void onLogInfo(String info) {
        each(cb -> cb.onSummaryInfoUpdate(info));
    }

    /** Detaches from the log and drops every client. */
    public static void release() {
        MpAccLog.setLogInfoCallback(null);
        listeners.clear();
    }
}
