/*
 * Holds an ad system's name and version, and compares and hashes them with either one allowed to
 * be null.
 */
package com.applovin.impl.a;

import nativebridge.NativeBridge;

/** The ad system that served the ad: its name and version. */
public class k {
    private final String a;
    private final String b;

    public k(String name, String version) {
        this.a = name;
        this.b = version;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof k)) {
            return false;
        }
        k other = (k) object;
        // Null fields are equal only to null, so k(null, "2") equals another k(null, "2") but not
        // k("", "2").
        return (this.a != null ? this.a.equals(other.a) : other.a == null)
                && (this.b != null ? this.b.equals(other.b) : other.b == null);
    }

    @Override
    public int hashCode() {
        // A null field counts as 0, which keeps the hash consistent with the null-aware equals.
        return 31 * (this.a != null ? this.a.hashCode() : 0) + (this.b != null ? this.b.hashCode() : 0);
    }

    @Override
    public String toString() {
        return this.a + NativeBridge.decode("") + this.b;
    }
}
