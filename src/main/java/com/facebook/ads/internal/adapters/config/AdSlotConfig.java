/*
 * Describes one ad slot parsed from JSON: an action built through AdConfigBuilderHolder, two
 * AdColorScheme themes wrapped in AdMetricsConfig, and a list of AdItem entries. It also holds a
 * placement id, name, retry count and timeout. fromJson reads every field with defaults, and only
 * a malformed item element is reported rather than quietly defaulted. maxRequests is the one
 * mutable field and can be changed after parsing with setMaxRequests.
 */
package com.facebook.ads.internal.adapters.config;

import android.content.Context;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import nativebridge.Xgkox;

public class AdSlotConfig implements Serializable {
    private static final long serialVersionUID = 8751287062553772011L;

    private final AdConfigBuilderHolder action;
    private final AdMetricsConfig themes;
    private final List<AdItem> items;
    /**
     * Starts at 200 and is not set by fromJson; only setMaxRequests changes it.
     */
    private int maxRequests = 200;
    private final String placementId;
    private final String name;
    private final int maxRetries;
    private final int timeoutMs;

    private AdSlotConfig(AdConfigBuilderHolder action, AdMetricsConfig themes, List<AdItem> items, String placementId,
                         String name, int maxRetries, int timeoutMs) {
        this.action = action;
        this.themes = themes;
        this.items = items;
        this.placementId = placementId;
        this.name = name;
        this.maxRetries = maxRetries;
        this.timeoutMs = timeoutMs;
    }

    /**
     * json must be non-null, since its opt methods are called directly. The context is used only
     * when an item element fails to parse.
     */
    public static AdSlotConfig fromJson(JSONObject json, Context context) {
        AdConfigBuilderHolder adAction =
                new AdConfigBuilderHolder.AdConfigBuilder()
                        .setActionType(json.optString(Xgkox.BBCLM("")))
                        .setActionUrl(json.optJSONObject(Xgkox.BBCLM("")) != null ?
                                json.optJSONObject(Xgkox.BBCLM("")).optString(Xgkox.BBCLM("")) : Xgkox.BBCLM(""))
                        .setActionData(json.optString(Xgkox.BBCLM("")))
                        .setAdTitle(getAdTitle(json)).build();

        // Each theme is read from its own sub-object of the theme object. If the theme object or a
        // sub-object is missing, AdColorScheme.fromJson receives null and returns default colors.
        JSONObject themeJSONObject = json.optJSONObject(Xgkox.BBCLM(""));
        AdMetricsConfig themes = new AdMetricsConfig(
                AdColorScheme.fromJson(themeJSONObject != null ? themeJSONObject.optJSONObject(Xgkox.BBCLM("")) : null),
                AdColorScheme.fromJson(themeJSONObject != null ? themeJSONObject.optJSONObject(Xgkox.BBCLM("")) : null));

        // Defaults apply when a key is missing or not numeric: 0 retries and a 1000 ms timeout.
        int maxRetries = json.optInt(Xgkox.BBCLM(""), 0);
        int timeoutMs = json.optInt(Xgkox.BBCLM(""), 1000);

        final String placementId = json.optString(Xgkox.BBCLM(""));
        final String name = json.optString(Xgkox.BBCLM(""), Xgkox.BBCLM(""));
        JSONArray itemsJson = json.optJSONArray(Xgkox.BBCLM(""));

        List<AdItem> items = new ArrayList<>();
        // With a non-empty array, each element becomes one AdItem. An element that is not a JSON
        // object makes getJSONObject throw JSONException; the exception is passed to
        // com.facebook.ads.internal.s.d.a.a, printed and skipped, so the list can end up shorter
        // than the array. With no array or an empty one, the slot object itself is parsed as the
        // single item, so the list then has exactly one entry.
        if (itemsJson != null && itemsJson.length() > 0)
            for (int i = 0; i < itemsJson.length(); i++) {
                try {
                    items.add(AdItem.fromJson(itemsJson.getJSONObject(i)));
                } catch (JSONException e) {
                    com.facebook.ads.internal.s.d.a.a(
                            context,
                            Xgkox.BBCLM(""),
                            com.facebook.ads.internal.s.d.b.z,
                            e);
                    e.printStackTrace();
                }
            }
        else
            items.add(AdItem.fromJson(json));

        return new AdSlotConfig(adAction, themes, items, placementId, name, maxRetries, timeoutMs);
    }

    /**
     * Falls back to a fixed Xgkox.BBCLM string both when the title object is missing and when it
     * lacks the key.
     */
    private static String getAdTitle(JSONObject mainObject) {
        JSONObject jsonTitle = mainObject.optJSONObject(Xgkox.BBCLM(""));
        if (jsonTitle == null)
            return Xgkox.BBCLM("");
        return jsonTitle.optString(Xgkox.BBCLM(""), Xgkox.BBCLM(""));
    }

    public AdConfigBuilderHolder getAction() {
        return action;
    }

    public void setMaxRequests(int maxRequests) {
        this.maxRequests = maxRequests;
    }

    public AdMetricsConfig getThemes() {
        return themes;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * Returns a read-only view, so callers cannot add or remove items, though the view follows the
     * backing list.
     */
    public List<AdItem> getItems() {
        return Collections.unmodifiableList(items);
    }

    public String getName() {
        return name;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public int getMaxRequests() {
        return maxRequests;
    }
}
