/*
 * Filters tracker URLs by scheme against a set given at construction.
 */
package com.applovin.impl.a;

import android.net.Uri;

import java.util.Set;

/** Which tracker URLs to keep: those whose scheme is one of the given ones. */
public class g {
    private final Set<String> a;

    public g(Set<String> schemes) {
        this.a = schemes;
    }

    boolean a(String url) {
        String scheme = Uri.parse(url).getScheme();
        return scheme != null && this.a.contains(scheme.toLowerCase());
    }
}
