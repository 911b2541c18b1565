/*
 * Parses the server's link kind by upper-casing it under Locale.US and matching a constant name,
 * so "deep_link" gives DEEP_LINK, while null and unknown text give BROWSER.
 */
package com.facebook.ads.internal.l;

import java.util.Locale;

/** Where an ad's link opens: in the browser, in the in-app browser, or as a deep link into an app. */
public enum c {
    BROWSER,
    IN_APP_BROWSER,
    DEEP_LINK;

    /** The kind the server's name stands for; the browser for any other text. */
    public static c a(String value) {
        if (value != null) {
            try {
                // Locale.US keeps upper-casing the same on devices whose locale changes letters,
                // such as dotted and dotless i.
                return valueOf(value.toUpperCase(Locale.US));
            } catch (IllegalArgumentException unknown) {
                // falls back below
            }
        }
        return BROWSER;
    }
}
