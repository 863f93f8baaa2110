package com.android.linkboost.multi;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What to accelerate and how; MpAccClient.startAcc turns it into the extras MpAccVpnService reads.
 */
public class AccConfig {
    private int accMode = -1;
    private final HashMap<String, Integer> routes = new HashMap<>();
    private HashMap<Integer, Integer> priority;
    private int pingInterval = 1;
    private ArrayList<String> whiteList;
    private int ipMode;
    private boolean enableSocks;
    private int socksPort = -1;
    private int accLinks = 3;

    /** 1, 2 or 3; the service maps it to the core's mode. */
    public AccConfig setAccMode(int accMode) {
        this.accMode = accMode;
        return this;
    }

    /** Routes address/prefix through the tunnel. */
    public AccConfig setRoute(String address, int prefix) {
        routes.put(address, prefix);
        return this;
    }

    /** Interface type (0 cellular, 1 Wi-Fi) to its priority in the aggregation. */
    public AccConfig setPriority(HashMap<Integer, Integer> priority) {
        this.priority = priority;
        return this;
    }

    /** Seconds between data updates. */
    public AccConfig setPingInterval(int pingInterval) {
        this.pingInterval = pingInterval;
        return this;
    }

    /**
     * Only these packages use the tunnel (all when empty). ipMode 1 also routes the address
     * library bundled in the assets (IPLib.txt).
     */
    public AccConfig setWhiteList(ArrayList<String> whiteList, int ipMode) {
        this.whiteList = whiteList;
        this.ipMode = ipMode;
        return this;
    }

    /** Runs a local SOCKS proxy instead of the tunnel. */
    public AccConfig setEnableSocks(boolean enableSocks) {
        this.enableSocks = enableSocks;
        return this;
    }

    public AccConfig setSocksPort(int socksPort) {
        this.socksPort = socksPort;
        return this;
    }

    /** Bit mask of the links used: 1 cellular, 2 Wi-Fi. */
    public int getAccLinks() {
        return accLinks;
    }

    void writeTo(Intent intent) {
        intent.putExtra("acc_mode", accMode);
        intent.putExtra("route_ip_list", routes);
        if (priority != null) {
            intent.putExtra("Priority", priority);
        }
        intent.putExtra("interval", pingInterval);
        intent.putStringArrayListExtra("acc_white_list", whiteList);
        intent.putExtra("ip_mode", ipMode);
        intent.putExtra("socks_enable", enableSocks);
        intent.putExtra("socks_port", socksPort);
        intent.putExtra("acc_links", accLinks);
    }
}
