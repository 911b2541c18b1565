/*
 * Holds a pair of doubles read from a JSON object, both nonzero.
 */
package com.facebook.ads.internal.p;

import android.support.annotation.Nullable;

import nativebridge.NativeBridge;

import org.json.JSONObject;

public class i
{
    private final double a;
    private final double b;
    
    public i(final double first, final double second) {
        this.a = first;
        this.b = second;
    }
    
    @Nullable
    public static i a(final JSONObject jsonObject) {
        i result = null;
        if (jsonObject != null) {
            final double optDouble = jsonObject.optDouble(NativeBridge.decode(""), 0.0);
            final double optDouble2 = jsonObject.optDouble(NativeBridge.decode(""), 0.0);
            if (optDouble != 0.0 && optDouble2 != 0.0) {
                result = new i(optDouble, optDouble2);
            }
        }
        return result;
    }
    
    public double a() {
        return this.a;
    }
    
    public double b() {
        return this.b;
    }
}
