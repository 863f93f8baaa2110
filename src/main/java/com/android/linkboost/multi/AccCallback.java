package com.android.linkboost.multi;

import java.util.ArrayList;

/**
 * Acceleration events for the app, registered with MpAccClient.registerAccCallback.
 */
public interface AccCallback {
    /** Session totals, and per path the average bytes per second of the last report interval. */
    void onAccDataUpdate(long txBytes, long rxBytes, ArrayList<PathDetail> detailList);

    void onSummaryInfoUpdate(String accelSummary);

    /** serverList: server addresses from registration; proxyIP and port: the node in use. */
    void onAccSuccess(ArrayList<String> serverList, String proxyIP, int port);

    /** apps: the accelerated packages (empty when the whole device is routed). */
    void onAccFail(ArrayList<String> apps, int errCode);

    /** networkType: NetworkCapabilities transport; networkInfo: the network's IPv4 address. */
    void onNetworkStateChanged(int networkType, boolean isAvailable, String networkInfo);
}
