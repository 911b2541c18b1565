package com.facebook.ads.internal.adapters.a;

import android.text.TextUtils;

import nativebridge.NativeBridge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class k implements Serializable {

    private static final long serialVersionUID = -5352540727250859603L;

    private final i a;
    private final c b;
    private final e c_3;
    private final a d_3;
    private final b e;
    private final f f;
    private final String g;
    private int h = 200;

    private k(
            i adConfigBuilderHolder,
            c clickConfig,
            e descriptor,
            a metrics,
            b displayConfig,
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

    public static k a(JSONObject jsonObject) {
        i adConfigBuilderHolder =
                new i.a()
                        .a(jsonObject.optString(NativeBridge.decode("")))
                        .b(
                                jsonObject.optJSONObject(NativeBridge.decode("")) != null
                                        ? jsonObject
                                                .optJSONObject(NativeBridge.decode(""))
                                                .optString(NativeBridge.decode(""))
                                        : NativeBridge.decode(""))
                        .c(jsonObject.optString(NativeBridge.decode("")))
                        .d(b(jsonObject))
                        .a();

        c clickConfig =
                new c.a()
                        .a(jsonObject.optString(NativeBridge.decode("")))
                        .b(jsonObject.optString(NativeBridge.decode("")))
                        .c(jsonObject.optString(NativeBridge.decode("")))
                        .a();

        e descriptor =
                new e(
                        jsonObject.optString(NativeBridge.decode("")),
                        jsonObject.optString(NativeBridge.decode("")));

        JSONObject colors = jsonObject.optJSONObject(NativeBridge.decode(""));
        a metrics =
                new a(
                        d.a(
                                colors != null ? colors.optJSONObject(NativeBridge.decode("")) : null),
                        d.a(
                                colors != null
                                        ? colors.optJSONObject(NativeBridge.decode(""))
                                        : null));

        JSONObject videoJson = jsonObject.optJSONObject(NativeBridge.decode(""));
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

        b displayConfig =
                new b.a()
                        .a(jsonObject.optString(NativeBridge.decode("")))
                        .b(
                                jsonObject.optJSONObject(NativeBridge.decode("")) != null
                                        ? jsonObject
                                                .optJSONObject(NativeBridge.decode(""))
                                                .optString(NativeBridge.decode(""))
                                        : NativeBridge.decode(""))
                        .a(jsonObject.optInt(NativeBridge.decode("")))
                        .b(jsonObject.optInt(NativeBridge.decode("")))
                        .a(video)
                        .a();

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

    public i a() {
        return a;
    }

    public void a(int displayDuration) {
        this.h = displayDuration;
    }

    public void a(String reason) {
        f.a(reason);
    }

    public c b() {
        return b;
    }

    public void b(String fallbackUrl) {
        e.a(fallbackUrl);
    }

    public e c() {
        return c_3;
    }

    public a d() {
        return d_3;
    }

    public b e() {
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
