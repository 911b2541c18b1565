/*
 * Names three quality levels, and the files are ranked by bitrate when one level is picked.
 */
package com.applovin.impl.a;

/** Video quality: a = the lowest bitrate, b = the middle one, c = the highest. */
public enum q {
    a,
    b,
    c;

    /**
     * Like values(), this returns a fresh array on each call, so callers may change it.
     */
    public static q[] a() {
        return values();
    }
}
