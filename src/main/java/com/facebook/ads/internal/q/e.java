/*
 * Parses a raw response string into result objects through one shared instance. a(String) reads a
 * type field from the JSON and hands the object to one of two parsers, or to the error parser when
 * the type is neither and an error object is present. Each ad parser reads only the first element
 * of an array, builds config and ad objects from it and adds its top-level fields. If the string
 * is empty, or the type is unknown and there is no error object, a default result is returned.
 */
package com.facebook.ads.internal.q;

import android.text.TextUtils;

import nativebridge.NativeBridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class e {
    /**
     * Created eagerly when the class loads, so a() only hands back the same instance.
     */
    private static e instance = new e();

    public static synchronized e a() {
        return instance;
    }

    private g a(JSONObject data) throws JSONException {
        // Only element 0 is read; a missing key or an empty array throws JSONException, which
        // leaves through a(String) to its caller.
        JSONObject adJson = data.getJSONArray(NativeBridge.decode("")).getJSONObject(0);

        com.facebook.ads.internal.j.d adConfig =
                com.facebook.ads.internal.j.d.a(adJson.getJSONObject(NativeBridge.decode("")));
        String sdkSettingsJson = adJson.optString(NativeBridge.decode(""));
        String configJson = adJson.optString(NativeBridge.decode(""));

        com.facebook.ads.internal.j.c ad = new com.facebook.ads.internal.j.c(adConfig, sdkSettingsJson, configJson);

        // Tracking is optional: when the key is absent the ad carries no tracking configs.
        if (adJson.has(NativeBridge.decode(""))) {
            JSONArray tracking = adJson.getJSONArray(NativeBridge.decode(""));
            // Each tracking entry becomes one config, added in array order; optString and the opt
            // getters mean missing inner fields do not throw.
            for (int i = 0; i < tracking.length(); ++i) {
                JSONObject trackingJson = tracking.getJSONObject(i);
                String name = trackingJson.optString(NativeBridge.decode(""));
                JSONObject headersJson = trackingJson.optJSONObject(NativeBridge.decode(""));
                JSONArray urlsJson = trackingJson.optJSONArray(NativeBridge.decode(""));
                com.facebook.ads.internal.settings.TrackingConfig trackingConfig =
                        new com.facebook.ads.internal.settings.TrackingConfig(name, headersJson, urlsJson);
                ad.a(trackingConfig);
            }
        }

        // These fields are read from the top-level object rather than the ad element, and a
        // missing one does not throw.
        String crashReport = data.optString(NativeBridge.decode(""));
        String crashReportHash = data.optString(NativeBridge.decode(""));
        String serverData = data.optString(NativeBridge.decode(""));

        return new g(ad, crashReport, crashReportHash, serverData);
    }

    // Falls back to c(JSONObject) when the ad part cannot be parsed
    private h b(JSONObject json) {
        try {
            // Unlike a(JSONObject), any JSONException here is caught, so a broken ad part still
            // gives a result built by c(JSONObject) instead of an exception.
            JSONObject adJson = json.getJSONArray(NativeBridge.decode("")).getJSONObject(0);
            com.facebook.ads.internal.j.d adConfig =
                    com.facebook.ads.internal.j.d.a(adJson.getJSONObject(NativeBridge.decode("")));
            String sdkSettingsJson = adJson.optString(NativeBridge.decode(""));
            String configJson = adJson.optString(NativeBridge.decode(""));

            // optInt gives 0 when the numeric field is missing or not a number.
            return new h(
                    json.optString(NativeBridge.decode(""), NativeBridge.decode("")),
                    json.optInt(NativeBridge.decode(""), 0),
                    new com.facebook.ads.internal.j.c(adConfig, sdkSettingsJson, configJson));
        } catch (JSONException e) {
            return c(json);
        }

    }

    /**
     * Builds the same result as b without an ad part; it is used both for error objects and as b's
     * fallback.
     */
    private h c(JSONObject json) {
        return new h(
                json.optString(NativeBridge.decode(""), NativeBridge.decode("")),
                json.optInt(NativeBridge.decode(""), 0),
                null);
    }

    public f a(String response) throws JSONException {

        if (!TextUtils.isEmpty(response)) {
            // Malformed JSON throws JSONException here, which the caller must handle.
            JSONObject json = new JSONObject(response);
            String responseType = json.optString(NativeBridge.decode(""));

            // optString never returns null, so these equals calls cannot throw.
            if (responseType.equals(NativeBridge.decode(""))) {
                return a(json);
            } else if (responseType.equals(NativeBridge.decode(""))) {
                return b(json);
            } else {
                // Any other type is treated as an error; when the error object is missing, control
                // falls through to the default result.
                JSONObject error = json.optJSONObject(NativeBridge.decode(""));
                if (error != null) {
                    return c(error);
                }
            }
        }
        return new f(f.a.a);
    }

}
