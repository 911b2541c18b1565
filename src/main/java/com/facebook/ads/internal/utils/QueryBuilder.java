package com.facebook.ads.internal.utils;

import java.util.Map;

import org.json.JSONObject;

/**
 * Serializes a string map to JSON text.
 */
public class QueryBuilder {
    /** The map as a JSON object's text, or null for no map. */
    public static String build(Map<String, String> params) {
        // A null map gives null rather than "{}", while an empty map gives "{}".
        return params != null ? new JSONObject(params).toString() : null;
    }
}
