package com.android.linkboost.multi;

import android.net.Network;

/**
 * A network TrafficManager holds for one transport.
 */
public class NetworkState {
    private final Network network;

    NetworkState(Network network) {
        this.network = network;
    }

    public Network getNetwork() {
        return network;
    }
}
