/*
 * Splits a text into trimmed, non-blank items.
 */
package com.applovin.impl.sdk;

import nativebridge.NativeBridge;

import java.util.ArrayList;
import java.util.List;

/** List helpers. */
public class ad {
    /** The separated items of the text, trimmed, empty ones left out; an empty list for null. */
    public static List<String> a(String s) {
        List<String> items = new ArrayList<>();
        if (s != null) {
            // The argument to String.split is a regular expression, and split drops trailing empty
            // strings.
            for (String item : s.split(NativeBridge.decode(""))) {
                // Items that are blank after trimming are left out, so runs of separators add
                // nothing.
                if (item.trim().length() > 0) {
                    items.add(item.trim());
                }
            }
        }
        return items;
    }
}
