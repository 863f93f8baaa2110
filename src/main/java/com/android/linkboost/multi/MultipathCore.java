/*
 * Connects the native MultipathMobileCore library to the rest of the SDK. init resets the core and
 * installs a TunnelNotify. Status reports go to the static CoreCallback. Traffic reports arrive as
 * a JSON string, which is parsed into PathDetail objects and pushed to CallbackNotifier. Network
 * changes reported by TrafficManager go to the core first and then to the static
 * NetworkStateListener. Both callbacks are shared across the process; release frees the core and
 * then clears both callbacks.
 */
package com.android.linkboost.multi;

import MultipathMobileCore.DebugProfile;
import MultipathMobileCore.Profile;
import MultipathMobileCore.TunnelNotify;

import com.android.linkboost.multi.log.MpAccLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper of the core (MultipathMobileCore): status goes to the CoreCallback, traffic reports to
 * the clients (CallbackNotifier), network changes to the core and the NetworkStateListener.
 */
public class MultipathCore {
    private static final String TAG = "MultipathCore";
    /**
     * Static and volatile, so notifications arriving on core threads see the latest callback set
     * from any thread.
     */
    private static volatile CoreCallback coreCallback;
    private static volatile NetworkStateListener networkStateListener;

    public interface CoreCallback {
        boolean protectSocket(int fd);

        boolean status(long code, String message);
    }

    public interface NetworkStateListener {
        /** type: a NetworkCapabilities transport, or above 100 for plugin networks. */
        void onNetworkStateChange(int type, boolean isActivated);
    }

    /** Resets the core and routes its tunnel events here. */
    public void init() {
        MultipathMobileCore.MultipathMobileCore.init();
        MultipathMobileCore.MultipathMobileCore.setTunnelNotify(new TunnelNotify() {
            @Override
            public void notifyStatus(long code, String msg) {
                // Read once into a local, so a concurrent release that nulls the field cannot
                // cause a null call between the check and the use.
                CoreCallback cb = coreCallback;
                if (cb != null) {
                    // The boolean returned by status is ignored here.
                    cb.status(code, msg);
                }
            }

            @Override
            public void notifyTraffic(long txBytes, long rxBytes, String paths) {
                // paths is a JSON array whose keys match PathDetail's fields. For example,
                // [{"type":1,"rxBytes":2048,"txBytes":512}] becomes one Wi-Fi PathDetail. Gson
                // returns null for an empty string, and that null is passed on as details.
                List<PathDetail> details = new Gson().fromJson(paths, new TypeToken<ArrayList<PathDetail>>() {
                }.getType());
                CallbackNotifier.notifyDataUpdate(txBytes, rxBytes, details);
                // Logs the raw paths text, not the parsed list.
                MpAccLog.logInfo(TAG, "{\"txBytes\":" + txBytes + ",\"rxBytes\":" + rxBytes + ",\"paths\":" + paths + "}");
            }
        });
    }

    public void setTrafficAttributionUid(int uid) {
        MultipathMobileCore.MultipathMobileCore.setTrafficAttributionUid(uid);
    }

    public static void setCoreCallback(CoreCallback callback) {
        coreCallback = callback;
    }

    public static void setNetworkStateListener(NetworkStateListener listener) {
        networkStateListener = listener;
    }

    /** Called by TrafficManager when one of its networks comes up or goes away. */
    public static void onNetworkStateChange(int type, boolean activated) {
        // The core is updated before the listener, so the listener runs after the core already
        // knows the new link state.
        MultipathMobileCore.MultipathMobileCore.setLinkState(type, activated);
        NetworkStateListener listener = networkStateListener;
        if (listener != null) {
            listener.onNetworkStateChange(type, activated);
        }
    }

    public static boolean startMultipathCore(Profile profile, DebugProfile debugProfile) {
        return MultipathMobileCore.MultipathMobileCore.start(profile, debugProfile);
    }

    public static void stopMultipathCore() {
        MultipathMobileCore.MultipathMobileCore.stop();
    }

    public static void startTunnel(int fd, int mtu, String address) {
        MultipathMobileCore.MultipathMobileCore.startTunnel(fd, mtu, address);
    }

    public static void stopTunnel() {
        MultipathMobileCore.MultipathMobileCore.stopTunnel();
    }

    public static void startSocksProxy(String address, String username, String password) {
        MultipathMobileCore.MultipathMobileCore.startSocksProxy(address, username, password);
    }

    public static void stopSocksProxy() {
        MultipathMobileCore.MultipathMobileCore.stopSocksProxy();
    }

    public static String getAccAddress() {
        return MultipathMobileCore.MultipathMobileCore.getAccAddress();
    }

    public static void addAccRules(List<?> rules) {
        for (Object rule : rules) {
            // Each rule reaches the core as its String.valueOf text, with one core call per rule.
            MultipathMobileCore.MultipathMobileCore.addAccRule(String.valueOf(rule));
        }
    }

    /** Seconds between traffic reports. */
    public static void setReportInterval(int seconds) {
        MultipathMobileCore.MultipathMobileCore.setReportInterval(seconds);
    }

    /**
     * Returns the core's own success flag, as does updateUdpDirect.
     */
    public static boolean updateTcpDirect(boolean direct) {
        return MultipathMobileCore.MultipathMobileCore.updateTcpDirect(direct);
    }

    public static boolean updateUdpDirect(boolean direct) {
        return MultipathMobileCore.MultipathMobileCore.updateUdpDirect(direct);
    }

    public static void releaseNetworks() {
        MultipathMobileCore.MultipathMobileCore.releaseNetworks();
    }

    /**
     * The callbacks are cleared after the core is released, so a later init needs setCoreCallback
     * and setNetworkStateListener to be called again.
     */
    public static void release() {
        MultipathMobileCore.MultipathMobileCore.release();
        coreCallback = null;
        networkStateListener = null;
    }
}
