/*
 * Argument check that returns a non-empty string unchanged and throws IllegalArgumentException for
 * null or empty.
 */
package com.facebook.ads.internal.r.proxy;

import android.text.TextUtils;

import nativebridge.NativeBridge;

final class ProxyUtils {
    private ProxyUtils() {
    }

    static String checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(NativeBridge.decode(""));
        }
        return value;
    }
}
