package com.android.linkboost.multi;

/**
 * Supplies the core library from outside the APK. Implementations need a public (Context)
 * constructor (see PluginLoader).
 */
public interface DynamicSoPlugin {
    /** Absolute path of the library file. */
    String getSoPath();
}
