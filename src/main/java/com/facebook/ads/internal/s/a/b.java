package com.facebook.ads.internal.s.a;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import nativebridge.NativeBridge;

public class b {
    private static boolean a = false;
    private static boolean b = false;

    @Nullable
    public static synchronized String a(String key) {
        String str = null;
        synchronized (b.class) {
            if (a()) {
                str = System.getProperty(NativeBridge.decode("") + key);
            }
        }
        return str;
    }

    // The comparison result is computed once and cached.
    public static synchronized boolean a() {
        boolean z = false;
        synchronized (b.class) {
            if (!b) {
                if (NativeBridge.decode("").equals(System.getProperty(NativeBridge.decode("")))) {
                    z = true;
                }
                a = z;
                b = true;
            }
            z = a;
        }
        return z;
    }

    public static synchronized boolean b(String key) {
        boolean z = true;
        synchronized (b.class) {
            if (TextUtils.isEmpty(a(key))) {
                z = false;
            }
        }
        return z;
    }
}
