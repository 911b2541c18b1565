/*
 * Wraps one tracker URL, with equality and hashing on the exact URL string.
 */
package com.applovin.impl.a;

/** A tracker: the URL to call when its event happens. */
public class l {
    private final String a;

    public l(String url) {
        this.a = url;
    }

    @Override
    public boolean equals(Object object) {
        // Equality is exact and case-sensitive, so a HashSet of trackers drops only byte-identical
        // URLs.
        return object instanceof l && this.a.equals(((l) object).a);
    }

    @Override
    public int hashCode() {
        return this.a.hashCode();
    }

    @Override
    public String toString() {
        return this.a;
    }
}
