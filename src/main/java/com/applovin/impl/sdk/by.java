/*
 * Reads one typed value from a JSON object and falls back to the caller's default. A null object
 * or an absent key gives the default silently, while a present value that cannot be read is logged
 * through the SDK before the default is returned.
 */
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinSdk;

import nativebridge.NativeBridge;

import org.json.JSONException;
import org.json.JSONObject;

/** Typed reads of an ad's JSON, with a default for a missing or unreadable value. */
public class by {
    public static String a(JSONObject json, String key, String defaultValue, AppLovinSdk sdk) {
        // The absent case returns before the try, so it never reaches the error log.
        if (json == null || !json.has(key)) {
            return defaultValue;
        }
        try {
            return json.getString(key);
        } catch (JSONException e) {
            // The key is appended to the message, so the log names the entry that failed.
            sdk.getLogger().e(NativeBridge.decode(""), NativeBridge.decode("") + key, e);
            return defaultValue;
        }
    }

    public static boolean a(JSONObject json, String key, boolean defaultValue, AppLovinSdk sdk) {
        if (json == null || !json.has(key)) {
            return defaultValue;
        }
        try {
            // This throws JSONException for a value that cannot be read as a boolean, which sends
            // control to the default below.
            return json.getBoolean(key);
        } catch (JSONException e) {
            sdk.getLogger().e(NativeBridge.decode(""), NativeBridge.decode("") + key, e);
            return defaultValue;
        }
    }
}
