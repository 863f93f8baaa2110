/*
 * Gives one process-wide holder for the proxy plugin and the dynamic-library plugin; both fields
 * start as null, so either getter can return null and callers must check.
 */
package com.android.linkboost.multi;

/**
 * The plugins installed in this process, if any.
 */
public class AccPluginManager {
    private static final AccPluginManager instance = new AccPluginManager();
    private AccProxyPlugin accProxyPlugin;
    private DynamicSoPlugin dynamicSoPlugin;

    public static AccPluginManager getInstance() {
        return instance;
    }

    public AccProxyPlugin getAccProxyPlugin() {
        return accProxyPlugin;
    }

    public DynamicSoPlugin getDynamicSoPlugin() {
        return dynamicSoPlugin;
    }
}
