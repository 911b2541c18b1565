/*
 * Holds what one server response brought for an ad: its settings object, the SDK settings and the
 * config as raw JSON strings, and a list of tracking configs that a(TrackingConfig) appends to,
 * keeping order and duplicates.
 */
package com.facebook.ads.internal.j;

import com.facebook.ads.internal.settings.TrackingConfig;

import java.util.ArrayList;
import java.util.List;

/** An ad from the server: its settings, the SDK settings and config it brings, and its tracking configs. */
public class c {
    private final d a;
    private final String b;
    private final String c;
    private final List<TrackingConfig> d = new ArrayList<>();

    public c(d settings, String sdkSettingsJson, String configJson) {
        this.a = settings;
        this.b = sdkSettingsJson;
        this.c = configJson;
    }

    public void a(TrackingConfig trackingConfig) {
        d.add(trackingConfig);
    }

    public d a() {
        return a;
    }

    public String b() {
        return b;
    }

    public String c() {
        return c;
    }
}
