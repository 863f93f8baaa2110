package com.android.linkboost.multi;

/**
 * An extra network for the core (types above 100). Implementations need a public (Context)
 * constructor (see PluginLoader).
 */
public interface MpNetworkPlugin {
    void requestNetwork();

    void releaseNetwork();
}
