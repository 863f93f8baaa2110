package com.ixribex.accelerator.view.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixribex.accelerator.BaseApplication;

/**
 * Key-value store in the app's default preferences file. The type of a value follows the type of
 * the default given to get, and of the object given to put.
 */
public class SPUtils {

    private static SharedPreferences sp() {
        Context context = BaseApplication.getInstance();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Integer, Boolean, Float or Long; any other object is stored as its
     * toString(). A null value removes the key.
     */
    public static void put(String key, Object object) {
        SharedPreferences.Editor editor = sp().edit();
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    /**
     * Reads the value in the type of defaultObject. A missing key, or one stored with another
     * type, gives defaultObject back. A null default reads a String.
     */
    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = sp();
        try {
            if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            } else if (defaultObject == null || defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);
            }
        } catch (ClassCastException e) {
            return defaultObject;
        }
        return defaultObject;
    }
}
