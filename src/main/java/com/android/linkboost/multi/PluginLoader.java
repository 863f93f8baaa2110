/*
 * Builds plugin objects by reflection from a class name, requiring a public constructor that takes
 * a Context and a class assignable to the requested plugin type. Any failure is printed and turned
 * into a null return, so callers must check for null.
 */
package com.android.linkboost.multi;

import android.content.Context;

import java.lang.reflect.Constructor;

public class PluginLoader {

    public static MpNetworkPlugin createMpNetworkPlugin(String className, Context context) {
        try {
            Class<?> cls = Class.forName(className);
            // The constructor lookup runs before the type check, so a class without a public
            // (Context) constructor fails here with NoSuchMethodException and yields null, just as
            // an unrelated class does through the IllegalArgumentException below.
            Constructor<?> constructor = cls.getConstructor(Context.class);
            if (!MpNetworkPlugin.class.isAssignableFrom(cls)) {
                throw new IllegalArgumentException();
            }
            return (MpNetworkPlugin) constructor.newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static DynamicSoPlugin createDynamicSoPlugin(Context context, String pluginClassName) {
        try {
            Class<?> cls = Class.forName(pluginClassName);
            Constructor<?> constructor = cls.getConstructor(Context.class);
            if (!DynamicSoPlugin.class.isAssignableFrom(cls)) {
                throw new IllegalArgumentException();
            }
            return (DynamicSoPlugin) constructor.newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
