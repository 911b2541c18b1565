/*
 * Describes one ad request and turns it into HTTP parameters. The constructor captures the
 * context, a snapshot of the base parameters, the placement, the format, optional ids and flags,
 * and it derives the placement type from the format. f() builds a new map on each call, starting
 * from the base parameters and adding identity values, flags, optional fields only when they are
 * set, device and time values, and a fresh random UUID. The getters a() through d() feed the cache
 * key used by the response cache.
 */
package com.facebook.ads.internal.q;

import android.content.Context;

import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.internal.crashreport.RequestInfoBuilder;
import com.facebook.ads.internal.identity.AdIdentityLoader;
import com.facebook.ads.internal.s.a.aa;
import com.facebook.ads.internal.s.a.v;
import com.facebook.ads.internal.utils.m;

import nativebridge.NativeBridge;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class b {
    public Context context;
    protected String placementId;
    public com.facebook.ads.internal.protocol.e adFormat;
    private int i;
    private final Map<String, String> k;
    private final String f;
    private boolean g;
    private boolean h;
    private final com.facebook.ads.internal.protocol.g l;
    private String m;
    private String n;
    private final AdPlacementType e;
    private com.facebook.ads.internal.protocol.c d;
    private m j;

    public b(Context context, RequestInfoBuilder requestInfoBuilder, String placementId, m requestInfo, com.facebook.ads.internal.protocol.e adFormat, String uniqueId, int attempt, boolean testMode, boolean videoAutoplay, com.facebook.ads.internal.protocol.g adRequestConfig, String mediationId, String extraData) {
        this.context = context;
        // Parameters are collected once, here; f() copies them into a new HashMap each time, so
        // the stored map is never changed by f().
        this.k = requestInfoBuilder.collectParams();
        this.placementId = placementId;
        this.j = requestInfo;
        this.adFormat = adFormat;
        this.f = uniqueId;
        this.i = attempt;
        this.g = testMode;
        this.h = videoAutoplay;
        this.l = adRequestConfig;
        // The placement type in e is derived from the format's protocol type, so d and e always
        // agree for this request.
        this.d = com.facebook.ads.internal.protocol.c.a(adFormat);
        this.e = this.d.a();
        this.m = mediationId;
        this.n = extraData;
    }

    /**
     * The helper is a plain put; a HashMap accepts null values, so a null attribution id is stored
     * as null rather than skipped.
     */
    private void a(Map<String, String> params, String key, String value) {
        params.put(key, value);
    }

    public String a() {
        return this.placementId;
    }

    public com.facebook.ads.internal.protocol.c b() {
        return this.d;
    }

    public m c() {
        return this.j;
    }

    public int d() {
        return this.i;
    }

    public com.facebook.ads.internal.protocol.g e() {
        return this.l;
    }

    public Map<String, String> f() {
        Map<String, String> params = new HashMap(this.k);
        a(params, NativeBridge.decode(""), AdIdentityLoader.attributionId);
        a(params, NativeBridge.decode(""), AdIdentityLoader.limitAdTracking ? NativeBridge.decode("") : NativeBridge.decode(""));
        a(params, NativeBridge.decode(""), String.valueOf(this.h));
        a(params, NativeBridge.decode(""), this.placementId);
        // UNKNOWN placement types leave this parameter out; toLowerCase uses the device's default
        // locale.
        if (this.e != AdPlacementType.UNKNOWN) {
            a(params, NativeBridge.decode(""), this.e.toString().toLowerCase());
        }
        // Both request-info values are sent only when request info was supplied; the cache key
        // uses 0 for them in that case.
        if (this.j != null) {
            a(params, NativeBridge.decode(""), String.valueOf(this.j.b()));
            a(params, NativeBridge.decode(""), String.valueOf(this.j.a()));
        }
        if (this.adFormat != null) {
            a(params, NativeBridge.decode(""), String.valueOf(this.adFormat.a()));
        }
        // The test-mode parameter is added only when the flag is true; false adds nothing.
        if (this.g) {
            a(params, NativeBridge.decode(""), NativeBridge.decode(""));
        }
        if (this.f != null) {
            a(params, NativeBridge.decode(""), this.f);
        }
        // Attempt 0 leaves out the attempt parameter, so only retries carry it.
        if (this.i != 0) {
            a(params, NativeBridge.decode(""), String.valueOf(this.i));
        }
        a(params, NativeBridge.decode(""), com.facebook.ads.internal.debug.UserAgent.getEvents());
        a(params, NativeBridge.decode(""), String.valueOf(aa.a(this.context)));
        a(params, NativeBridge.decode(""), v.b(System.currentTimeMillis()));
        // l is dereferenced unconditionally, so the request config must be non-null; its value d()
        // is sent only when c() is true.
        if (this.l.c()) {
            a(params, NativeBridge.decode(""), this.l.d());
        }
        if (this.m != null) {
            a(params, NativeBridge.decode(""), this.m);
        }
        // A new random UUID is added on every call, so two maps from the same request always
        // differ at least in this entry.
        a(params, NativeBridge.decode(""), UUID.randomUUID().toString());
        a(params, NativeBridge.decode(""), v.a(com.facebook.ads.internal.c.a.a(this.context)));
        if (this.n != null) {
            a(params, NativeBridge.decode(""), this.n);
        }
        return params;
    }
}
