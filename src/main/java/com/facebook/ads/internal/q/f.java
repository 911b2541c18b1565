/*
 * Base of the server's answers: it records the answer type, and its getters for the ad, the crash
 * report, its hash and the kept data all return null, so only the subclasses g and h supply real
 * values.
 */
package com.facebook.ads.internal.q;

/** The server's answer to an ad request: its type, and (for some types) the ad and its texts. */
public class f {
    /** The answer's type: a = unknown, b = error, c = ads. */
    public enum a {
        a,
        b,
        c
    }

    private final a a;

    public f(a type) {
        this.a = type;
    }

    /** The ad the answer carries, if any. */
    public com.facebook.ads.internal.j.c a() {
        return null;
    }

    public a b() {
        return a;
    }

    /** The crash report the server asks for, if any. */
    public String c() {
        return null;
    }

    /** The hash that signs the crash report. */
    public String d() {
        return null;
    }

    /** Data the server hands the app to keep. */
    public String e() {
        return null;
    }
}
