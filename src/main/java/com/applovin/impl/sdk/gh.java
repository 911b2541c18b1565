/*
 * Small text helpers around AppLovinSdkUtils and Uri.
 */
package com.applovin.impl.sdk;

import android.net.Uri;

import com.applovin.sdk.AppLovinSdkUtils;

/** String helpers. */
public class gh {
    public static boolean isValidString(String s) {
        return AppLovinSdkUtils.isValidString(s);
    }

    /** Encodes a value for a URL; null becomes "". */
    public static String c(String s) {
        // Uri.encode percent-escapes all but unreserved characters, so "a b" gives "a%20b".
        return s != null ? Uri.encode(s) : "";
    }
}
