/*
 * The ad formats, each with an integer code from 1 to 3.
 */
package com.facebook.ads.internal.protocol;

/** An ad format: j = native ad, k = native banner ad, l = native banner ad with a larger template. */
public enum e {
    j(1),
    k(2),
    l(3);

    private final int m;

    e(int code) {
        this.m = code;
    }

    /** The format's code, sent with the ad request. */
    public int a() {
        return m;
    }
}
