/*
 * Formats numbers as strings; doubles use a decoded format under Locale.US, so the decimal
 * separator ignores the device locale.
 */
package com.facebook.ads.internal.s.a;

import nativebridge.NativeBridge;

import java.util.Locale;

public class v {
    public static String a(double value) {
        return String.format(Locale.US, NativeBridge.decode(""), value);
    }

    public static String a(long value) {
        return Long.toString(value);
    }

    @Deprecated
    public static String b(long millis) {
        // Converts milliseconds to seconds before formatting, so 1500 is passed on as 1.5.
        return a(((double) millis) / 1000.0d);
    }
}
