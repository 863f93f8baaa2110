package com.android.linkboost.multi;

import android.content.Context;
import android.text.TextUtils;

import com.android.linkboost.multi.log.MpAccLog;

/**
 * Loads the core library named by a DynamicSoPlugin class; nothing happens without a class name.
 */
public class DynamicSoLoader {
    public static void load(Context context, String pluginClassName) {
        if (TextUtils.isEmpty(pluginClassName)) {
            return;
        }
        DynamicSoPlugin plugin = PluginLoader.createDynamicSoPlugin(context, pluginClassName);
        if (plugin == null) {
            throw new IllegalArgumentException("invalid dynamic so plugin: " + pluginClassName);
        }
        MpAccLog.i("DynamicSoLoader", "load " + plugin.getSoPath());
        System.load(plugin.getSoPath());
    }
}
