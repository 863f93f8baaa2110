package com.android.linkboost.multi;

/**
 * Supplies the access point the registration goes through.
 */
public interface AccProxyPlugin {
    String getServerIp();
}
