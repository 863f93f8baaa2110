/*
 * Combines the system default network with cellular networks it requests itself, and reduces them
 * to a link mask. The first addListener registers a default-network callback. requestNetwork adds
 * at most one cellular request per type, optionally on the second SIM, and optionally binds the
 * process to it. Every change from either kind of callback calls refresh, which reports one of
 * four situations to every listener. release removes all registrations.
 */
package com.android.linkboost.multi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.TelephonyNetworkSpecifier;
import android.os.Build;

import com.android.linkboost.multi.log.MpAccLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the default network and the cellular networks requested for measuring, and tells the
 * listeners which situation holds: none, Wi-Fi, cellular, or both at once (multipath, with the
 * link mask 1 cellular | 2 Wi-Fi).
 */
public class NetworkMonitor {
    private static final String TAG = "NetworkMonitor";
    /** Cellular of the data card, and of the second card. */
    public static final int TYPE_CELLULAR = 1;
    /**
     * Used only as a key in the request maps and to choose the second SIM's subscription.
     */
    public static final int TYPE_SECOND_CELLULAR = 11;
    private static NetworkMonitor instance;
    private final Context context;
    private final ConnectivityManager cm;
    private final List<NetworkListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * One system request callback per type. Its presence is what blocks a duplicate request.
     */
    private final Map<Integer, ConnectivityManager.NetworkCallback> requests = new ConcurrentHashMap<>();
    /**
     * Networks currently granted per type. Any entry counts as a cellular link in refresh.
     */
    private final Map<Integer, Network> requested = new ConcurrentHashMap<>();
    private ConnectivityManager.NetworkCallback defaultCallback;
    /**
     * Written on ConnectivityManager's callback thread and read by refresh on whichever thread
     * calls it.
     */
    private volatile Network defaultNetwork;
    private boolean bound;

    public interface NetworkListener {
        void onNetworkUnavailable();

        void onWifiNetworkAvailable();

        void onMobileNetworkAvailable();

        void onMpNetworkAvailable(int type);
    }

    private NetworkMonitor(Context context) {
        this.context = context.getApplicationContext();
        cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static synchronized NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkMonitor(context);
        }
        return instance;
    }

    /** Whether the process is bound to a requested cellular network once it is up. */
    public void setBound(boolean bound) {
        this.bound = bound;
    }

    public synchronized void addListener(NetworkListener listener) {
        // The listener is added before the callback is registered. The first onAvailable call then
        // reaches it, and listeners added later hear nothing until the next change or refresh.
        listeners.add(listener);
        if (defaultCallback == null) {
            defaultCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    defaultNetwork = network;
                    refresh();
                }

                @Override
                public void onLost(Network network) {
                    // A loss reported for some other network leaves the current default in place.
                    if (network.equals(defaultNetwork)) {
                        defaultNetwork = null;
                    }
                    refresh();
                }
            };
            cm.registerDefaultNetworkCallback(defaultCallback);
        }
    }

    public void removeListener(NetworkListener listener) {
        listeners.remove(listener);
    }

    /** TYPE_CELLULAR or TYPE_SECOND_CELLULAR (dual SIM, needs the phone state permission). */
    public synchronized void requestNetwork(int type) {
        // A second-card request that failed below is never stored, so a later call can retry it.
        if (requests.containsKey(type)) {
            return;
        }
        NetworkRequest.Builder builder = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        if (type == TYPE_SECOND_CELLULAR) {
            int subId = NetworkCardHelper.getSecondSubId(context);
            // TelephonyNetworkSpecifier exists only from API 30. Either failure returns without
            // storing anything.
            if (subId < 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                MpAccLog.w(TAG, "requestNetwork: no second card");
                return;
            }
            builder.setNetworkSpecifier(new TelephonyNetworkSpecifier.Builder().setSubscriptionId(subId).build());
        }
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                requested.put(type, network);
                if (bound) {
                    // Binds the whole process. When both types are up, the last onAvailable
                    // decides which network is used.
                    cm.bindProcessToNetwork(network);
                }
                refresh();
            }

            @Override
            public void onLost(Network network) {
                requested.remove(type);
                refresh();
            }
        };
        cm.requestNetwork(builder.build(), callback);
        requests.put(type, callback);
    }

    /** Tells the listeners the current situation again. */
    public void refresh() {
        Network network = defaultNetwork;
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        boolean wifi = caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        boolean cellular = caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        // Cellular counts as 1 and Wi-Fi as 2. A Wi-Fi default plus a granted cellular request
        // gives 3 (multipath). A Wi-Fi default alone gives 2, a cellular default gives 1, and no
        // network and no request gives 0.
        int links = (cellular || !requested.isEmpty() ? 1 : 0) | (wifi ? 2 : 0);
        MpAccLog.i(TAG, "refresh links:" + links);
        for (NetworkListener l : listeners) {
            // The mask is computed once per refresh, so every listener gets the same callback, and
            // onMpNetworkAvailable only ever receives 3.
            if (links == 0) {
                l.onNetworkUnavailable();
            } else if (links == 3) {
                l.onMpNetworkAvailable(links);
            } else if (wifi) {
                l.onWifiNetworkAvailable();
            } else {
                l.onMobileNetworkAvailable();
            }
        }
    }

    /** Drops all requests and callbacks. */
    public synchronized void release() {
        for (ConnectivityManager.NetworkCallback callback : requests.values()) {
            // Unregistering a request callback also withdraws its network request.
            cm.unregisterNetworkCallback(callback);
        }
        requests.clear();
        requested.clear();
        if (defaultCallback != null) {
            cm.unregisterNetworkCallback(defaultCallback);
            defaultCallback = null;
            defaultNetwork = null;
        }
        // Returns the process to default routing. The bound flag itself is kept, so later requests
        // bind again.
        if (bound) {
            cm.bindProcessToNetwork(null);
        }
    }
}
