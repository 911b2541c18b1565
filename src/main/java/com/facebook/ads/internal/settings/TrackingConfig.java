/*
 * Groups tracking URLs from a JSON array by UrlType and keeps the config's name and raw JSON
 * beside them. An element is kept only if its type string names a UrlType constant once
 * upper-cased and its URL is non-empty; any other element is skipped.
 */
package com.facebook.ads.internal.settings;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import nativebridge.NativeBridge;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackingConfig {
    private final String name;
    private final Map<UrlType, List<String>> urlsByType;
    private final JSONObject json;

    public TrackingConfig(String name, JSONObject json, @Nullable JSONArray urls) {
        this.urlsByType = new HashMap<>();
        this.name = name;
        this.json = json;
        // With no URLs the map stays empty, so getUrls returns null for every type; otherwise
        // every type gets a list, which may be empty.
        if (urls == null || urls.length() == 0) {
            return;
        }

        for (UrlType urlType : UrlType.values()) {
            urlsByType.put(urlType, new LinkedList<String>());
        }

        for (int i = 0; i < urls.length(); i++) {
            try {
                JSONObject urlJson = urls.getJSONObject(i);
                String type = urlJson.getString(NativeBridge.decode(""));
                String url = urlJson.getString(NativeBridge.decode(""));
                // Locale.US makes the upper-casing independent of the device locale; an unknown
                // name makes valueOf throw, and the catch below drops that element.
                UrlType urlType = UrlType.valueOf(type.toUpperCase(Locale.US));
                if (urlType != null && !TextUtils.isEmpty(url)) {
                    urlsByType.get(urlType).add(url);
                }
            } catch (Exception e) { }
        }
    }

    public String getName() {
        return name;
    }

    public List<String> getUrls(UrlType type) {
        // Returns the stored list itself, or null when the constructor received no URLs.
        return urlsByType.get(type);
    }

    public JSONObject getJson() {
        return json;
    }
}
