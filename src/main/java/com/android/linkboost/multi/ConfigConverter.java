package com.android.linkboost.multi;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * Bundle to a JSON object string, one member per key (lists become arrays).
 */
public class ConfigConverter {
    public static String bundleToJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                json.put(key, JSONObject.wrap(bundle.get(key)));
            } catch (Exception ignored) {
                // JSONObject.put only rejects null keys and non-finite numbers.
            }
        }
        return json.toString();
    }
}
