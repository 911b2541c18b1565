/*
 * Mutable builder for a: each setter stores a value and returns this for chaining, and a() hands
 * the builder itself to a's constructor, which reads these package-private fields directly. Only
 * the two JSON setters and the SDK setter reject null, throwing IllegalArgumentException; the rest
 * accept anything.
 */
package com.applovin.impl.a;

import com.applovin.impl.sdk.AppLovinSdkImpl;

import nativebridge.NativeBridge;

import java.util.Set;

import org.json.JSONObject;

public class c {
    /**
     * Goes both to the superclass of a and to a.i.
     */
    long d;
    f i;
    String e;
    String f;
    k g;
    o h;
    /**
     * Becomes a.m, the set returned for e.f; k likewise becomes a.l for e.a.
     */
    Set<l> j;
    Set<l> k;
    JSONObject a;
    JSONObject b;
    AppLovinSdkImpl c;

    c() {
    }

    /**
     * Nothing checks that required setters were called; unset fields reach a as null or 0.
     */
    public a a() {
        return new a(this);
    }

    public c a(JSONObject json) {
        if (json == null) {
            throw new IllegalArgumentException(NativeBridge.decode(""));
        } else {
            this.a = json;
            return this;
        }
    }

    public c b(JSONObject json) {
        if (json == null) {
            throw new IllegalArgumentException(NativeBridge.decode(""));
        } else {
            this.b = json;
            return this;
        }
    }

    public c a(String value) {
        this.e = value;
        return this;
    }

    public c b(String value) {
        this.f = value;
        return this;
    }

    public c a(Set<l> trackers) {
        this.j = trackers;
        return this;
    }

    public c b(Set<l> trackers) {
        this.k = trackers;
        return this;
    }

    public c a(long value) {
        this.d = value;
        return this;
    }

    public c a(f value) {
        this.i = value;
        return this;
    }

    public c a(k value) {
        this.g = value;
        return this;
    }

    public c a(o value) {
        this.h = value;
        return this;
    }

    public c a(AppLovinSdkImpl sdk) {
        if (sdk == null) {
            throw new IllegalArgumentException(NativeBridge.decode(""));
        } else {
            this.c = sdk;
            return this;
        }
    }
}
