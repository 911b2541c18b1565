/*
 * Builds an immutable-reference ad model from one JSON object: the static factory a(JSONObject)
 * reads every field with the lenient opt* accessors, assembles builder-based config objects, a
 * TextPair, metrics, an optional video part and a links object, then passes them all to the
 * private constructor. Only the display duration h is reassigned after construction; b(String) and
 * a(String) instead mutate the shared display-config and links objects in place. The getters hand
 * out those same objects, so later changes through b(String) or a(String) are seen by every holder
 * of e() or f().
 */
package com.facebook.ads.internal.adapters.a;

import android.text.TextUtils;

import com.facebook.ads.internal.adapters.config.AdColorScheme;
import com.facebook.ads.internal.adapters.config.AdConfigBuilderHolder;
import com.facebook.ads.internal.adapters.config.AdDisplayConfig;
import com.facebook.ads.internal.adapters.config.AdMetricsConfig;
import com.facebook.ads.internal.adapters.config.ClickConfig;
import com.facebook.ads.internal.adapters.config.TextPair;

import nativebridge.NativeBridge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class k implements Serializable {

    /**
     * Fixed serialVersionUID, so serialized instances stay readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -5352540727250859603L;

    private final AdConfigBuilderHolder a;
    private final ClickConfig b;
    private final TextPair c_3;
    private final AdMetricsConfig d_3;
    private final AdDisplayConfig e;
    private final f f;
    private final String g;
    /**
     * Defaults to 200 until a(int) overrides it; it is the only field reassigned after
     * construction.
     */
    private int h = 200;

    /**
     * Private, so instances come only from the static factory a(JSONObject).
     */
    private k(
            AdConfigBuilderHolder adConfigBuilderHolder,
            ClickConfig clickConfig,
            TextPair descriptor,
            AdMetricsConfig metrics,
            AdDisplayConfig displayConfig,
            f links,
            String placementId) {
        this.a = adConfigBuilderHolder;
        this.b = clickConfig;
        this.c_3 = descriptor;
        this.d_3 = metrics;
        this.e = displayConfig;
        this.f = links;
        this.g = placementId;
    }

    /**
     * Missing keys never throw here: optString yields an empty string, optInt 0 and optJSONObject
     * null, and each nested object is null-checked before use.
     */
    public static k a(JSONObject jsonObject) {
        // The action URL is read from a nested object only when that object exists; otherwise the
        // constant default string is used.
        AdConfigBuilderHolder adConfigBuilderHolder =
                new AdConfigBuilderHolder.AdConfigBuilder()
                        .setActionType(jsonObject.optString(NativeBridge.decode("")))
                        .setActionUrl(
                                jsonObject.optJSONObject(NativeBridge.decode("")) != null
                                        ? jsonObject
                                                .optJSONObject(NativeBridge.decode(""))
                                                .optString(NativeBridge.decode(""))
                                        : NativeBridge.decode(""))
                        .setActionData(jsonObject.optString(NativeBridge.decode("")))
                        .setAdTitle(b(jsonObject))
                        .build();

        ClickConfig clickConfig =
                new ClickConfig.TextConfigBuilder()
                        .setTitle(jsonObject.optString(NativeBridge.decode("")))
                        .setSubtitle(jsonObject.optString(NativeBridge.decode("")))
                        .setBody(jsonObject.optString(NativeBridge.decode("")))
                        .build();

        TextPair descriptor =
                new TextPair(
                        jsonObject.optString(NativeBridge.decode("")),
                        jsonObject.optString(NativeBridge.decode("")));

        // When the colors object is absent, both schemes receive null and AdColorScheme.fromJson
        // decides what that produces.
        JSONObject colors = jsonObject.optJSONObject(NativeBridge.decode(""));
        AdMetricsConfig metrics =
                new AdMetricsConfig(
                        AdColorScheme.fromJson(
                                colors != null ? colors.optJSONObject(NativeBridge.decode("")) : null),
                        AdColorScheme.fromJson(
                                colors != null
                                        ? colors.optJSONObject(NativeBridge.decode(""))
                                        : null));

        JSONObject videoJson = jsonObject.optJSONObject(NativeBridge.decode(""));
        // A video part exists only when its JSON object is present, otherwise setVideo gets null.
        // Note the int is read from the top-level object, not videoJson, defaulting to 0; the
        // first boolean defaults to true and the second to false.
        j video =
                videoJson != null
                        ? new j(
                                videoJson.optString(NativeBridge.decode("")),
                                videoJson.optString(NativeBridge.decode("")),
                                jsonObject.optInt(NativeBridge.decode(""), 0),
                                c(videoJson),
                                d(videoJson),
                                videoJson.optBoolean(NativeBridge.decode(""), true),
                                videoJson.optBoolean(NativeBridge.decode("")))
                        : null;

        AdDisplayConfig displayConfig =
                new AdDisplayConfig.ButtonConfigBuilder()
                        .setLinkUrl(jsonObject.optString(NativeBridge.decode("")))
                        .setButtonText(
                                jsonObject.optJSONObject(NativeBridge.decode("")) != null
                                        ? jsonObject
                                                .optJSONObject(NativeBridge.decode(""))
                                                .optString(NativeBridge.decode(""))
                                        : NativeBridge.decode(""))
                        .setButtonWidth(jsonObject.optInt(NativeBridge.decode("")))
                        .setButtonHeight(jsonObject.optInt(NativeBridge.decode("")))
                        .setVideo(video)
                        .build();

        // The string list comes from a(JSONArray), so empty entries are dropped and a missing
        // array gives an empty list.
        f links =
                new f(
                        com.facebook.ads.internal.l.c.a(jsonObject.optString(NativeBridge.decode(""))),
                        jsonObject.optString(NativeBridge.decode("")),
                        a(jsonObject.optJSONArray(NativeBridge.decode(""))));

        return new k(
                adConfigBuilderHolder,
                clickConfig,
                descriptor,
                metrics,
                displayConfig,
                links,
                jsonObject.optString(NativeBridge.decode("")));
    }

    // Collects the non-empty entries; a missing array gives an empty list.
    private static List<String> a(JSONArray jsonArray) {
        if (jsonArray == null) {
            return new ArrayList<>();
        }

        List<String> strings = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            String value = jsonArray.optString(i);
            if (!TextUtils.isEmpty(value)) {
                strings.add(value);
            }
        }
        return strings;
    }

    /**
     * b, c and d share one pattern: if the nested object is missing, or present without the key,
     * the same default constant is returned.
     */
    private static String b(JSONObject adJson) {
        JSONObject titleText = adJson.optJSONObject(NativeBridge.decode(""));
        if (titleText == null) {
            return NativeBridge.decode("");
        }
        return titleText.optString(NativeBridge.decode(""), NativeBridge.decode(""));
    }

    private static String c(JSONObject videoJson) {
        JSONObject subtitleText = videoJson.optJSONObject(NativeBridge.decode(""));
        if (subtitleText == null) {
            return NativeBridge.decode("");
        }
        return subtitleText.optString(NativeBridge.decode(""), NativeBridge.decode(""));
    }

    private static String d(JSONObject videoJson) {
        JSONObject callToAction = videoJson.optJSONObject(NativeBridge.decode(""));
        if (callToAction == null) {
            return NativeBridge.decode("");
        }
        return callToAction.optString(NativeBridge.decode(""), NativeBridge.decode(""));
    }

    public AdConfigBuilderHolder a() {
        return a;
    }

    /**
     * Replaces the default of 200.
     */
    public void a(int displayDuration) {
        this.h = displayDuration;
    }

    /**
     * Forwards to the shared links object; k's own fields are untouched.
     */
    public void a(String reason) {
        f.a(reason);
    }

    public ClickConfig b() {
        return b;
    }

    /**
     * Mutates the shared display config, so callers already holding e() see the new fallback URL.
     */
    public void b(String fallbackUrl) {
        e.setFallbackUrl(fallbackUrl);
    }

    public TextPair c() {
        return c_3;
    }

    public AdMetricsConfig d() {
        return d_3;
    }

    public AdDisplayConfig e() {
        return e;
    }

    public f f() {
        return f;
    }

    public String g() {
        return g;
    }

    public int h() {
        return h;
    }
}
