/*
 * Holds a string label with two integer counts read from a JSON object.
 */
package com.facebook.ads.internal.p;

import android.support.annotation.Nullable;

import nativebridge.NativeBridge;

import org.json.JSONObject;

public class g
{
    private final int b;
    private final String a;
    private final int c;
    
    public g(final String label, final int firstCount, final int secondCount) {
        this.a = label;
        this.b = firstCount;
        this.c = secondCount;
    }
    
    @Nullable
    public static g a(final JSONObject jsonObject) {
        g labeledCount = null;
        if (jsonObject != null) {
            final String optString = jsonObject.optString(NativeBridge.decode(""));
            if (optString != null) {
                labeledCount = new g(optString, jsonObject.optInt(NativeBridge.decode(""), 0), jsonObject.optInt(NativeBridge.decode(""), 0));
            }
        }
        return labeledCount;
    }
    
    public int b() {
        return this.b;
    }
    
    public String a() {
        return this.a;
    }
    
    public int c() {
        return this.c;
    }
}
