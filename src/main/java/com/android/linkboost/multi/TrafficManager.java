/*
 * setEnabled, setAccLinks and stop all lead into apply, which turns each link-mask bit into a
 * watch or unwatch of that transport. watch registers one NetworkCallback per transport; its
 * onAvailable and onLost keep the states map current and tell MultipathCore and CallbackNotifier.
 * unwatch unregisters the callback and reports a loss to the core. The callbacks map is reached
 * only under the instance lock, while states is written from system callbacks and read without a
 * lock.
 */
package com.android.linkboost.multi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import com.android.linkboost.multi.log.MpAccLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the networks the core may use, picked by the link mask (1 cellular, 2 Wi-Fi). Cellular is
 * requested, which brings it up next to Wi-Fi; Wi-Fi is watched. Changes go to the core and to the
 * clients.
 */
public class TrafficManager {
    private static final String TAG = "TrafficManager";
    private static TrafficManager instance;
    private final ConnectivityManager cm;
    /**
     * Concurrent because the network callbacks write it on the ConnectivityManager callback thread
     * while getNetworkState reads it without the lock.
     */
    private final Map<Integer, NetworkState> states = new ConcurrentHashMap<>();
    private final Map<Integer, ConnectivityManager.NetworkCallback> callbacks = new HashMap<>();
    private boolean enabled;
    /**
     * The default 3 sets both bits, so cellular and Wi-Fi are both used.
     */
    private int accLinks = 3;

    private TrafficManager(Context context) {
        // The application context is kept so the singleton holds no Activity.
        cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static synchronized TrafficManager getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used; later arguments are ignored.
            instance = new TrafficManager(context);
        }
        return instance;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        apply();
    }

    public synchronized void setAccLinks(int accLinks) {
        this.accLinks = accLinks;
        // While disabled the mask is only stored, and it takes effect at the next
        // setEnabled(true).
        if (enabled) {
            apply();
        }
    }

    /** 0 brings cellular up now (before acceleration starts), any other value releases it. */
    public synchronized void setCellularState(int state) {
        // Bypasses enabled and the mask, so a later apply with bit 1 clear (for example
        // setAccLinks(2) while enabled) releases cellular again.
        if (state == 0) {
            watch(NetworkCapabilities.TRANSPORT_CELLULAR);
        } else {
            unwatch(NetworkCapabilities.TRANSPORT_CELLULAR);
        }
    }

    public NetworkState getNetworkState(int type) {
        return states.get(type);
    }

    public synchronized void stop() {
        enabled = false;
        apply();
    }

    private void apply() {
        // Example: enabled with accLinks 2 watches Wi-Fi only and releases cellular; disabled
        // releases both, whatever the mask.
        setWatched(NetworkCapabilities.TRANSPORT_CELLULAR, enabled && (accLinks & 1) != 0);
        setWatched(NetworkCapabilities.TRANSPORT_WIFI, enabled && (accLinks & 2) != 0);
    }

    private void setWatched(int type, boolean on) {
        if (on) {
            watch(type);
        } else {
            unwatch(type);
        }
    }

    private void watch(int type) {
        // A repeat watch does nothing, so apply can run any number of times without stacking
        // callbacks.
        if (callbacks.containsKey(type)) {
            return;
        }
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                LinkProperties lp = cm.getLinkProperties(network);
                // Without link properties the clients receive an empty IP.
                String ip = lp == null ? "" : IpUtil.getIpv4FromLinkAddresses(lp.getLinkAddresses());
                MpAccLog.i(TAG, "onAvailable type:" + type + " ip:" + ip);
                states.put(type, new NetworkState(network));
                MultipathCore.onNetworkStateChange(type, true);
                CallbackNotifier.notifyNetworkStateChanged(type, true, ip);
            }

            @Override
            public void onLost(Network network) {
                MpAccLog.i(TAG, "onLost type:" + type);
                states.remove(type);
                MultipathCore.onNetworkStateChange(type, false);
                CallbackNotifier.notifyNetworkStateChanged(type, false, "");
            }
        };
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(type).build();
        // requestNetwork asks the system to bring cellular up and keep it up while the request
        // lasts; registerNetworkCallback only listens as Wi-Fi comes and goes.
        if (type == NetworkCapabilities.TRANSPORT_CELLULAR) {
            cm.requestNetwork(request, callback);
        } else {
            cm.registerNetworkCallback(request, callback);
        }
        // Stored after registration so unwatch can find and unregister it.
        callbacks.put(type, callback);
    }

    private void unwatch(int type) {
        ConnectivityManager.NetworkCallback callback = callbacks.remove(type);
        if (callback != null) {
            cm.unregisterNetworkCallback(callback);
            // The core hears of the loss only if a network was recorded; CallbackNotifier is not
            // called on this path.
            if (states.remove(type) != null) {
                MultipathCore.onNetworkStateChange(type, false);
            }
        }
    }
}
