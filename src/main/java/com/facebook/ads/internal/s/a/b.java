/*
 * Reads a system property named by a decoded prefix plus the caller's key, but only while a gating
 * property equals a decoded value. The gate is evaluated once and kept in the two static flags.
 */
package com.facebook.ads.internal.s.a;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import nativebridge.NativeBridge;

public class b {
    /**
     * Cached gate result, meaningful only after field b is true.
     */
    private static boolean a = false;
    /**
     * Once set, later calls skip the System.getProperty lookup for the gate.
     */
    private static boolean b = false;

    @Nullable
    public static synchronized String a(String key) {
        // Null is returned when the gate is off, so callers cannot tell a closed gate from an
        // unset property.
        String value = null;
        synchronized (b.class) {
            if (a()) {
                value = System.getProperty(NativeBridge.decode("") + key);
            }
        }
        return value;
    }

    // The comparison result is computed once and cached.
    public static synchronized boolean a() {
        boolean result = false;
        synchronized (b.class) {
            // The method lock and block lock are both on b.class and reentrant, so only one thread
            // computes the cache.
            if (!b) {
                if (NativeBridge.decode("").equals(System.getProperty(NativeBridge.decode("")))) {
                    result = true;
                }
                a = result;
                b = true;
            }
            result = a;
        }
        return result;
    }

    public static synchronized boolean b(String key) {
        boolean result = true;
        synchronized (b.class) {
            // TextUtils.isEmpty treats null and "" alike, so a closed gate also yields false.
            if (TextUtils.isEmpty(a(key))) {
                result = false;
            }
        }
        return result;
    }
}
