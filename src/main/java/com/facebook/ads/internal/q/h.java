/*
 * Answer of type b with the server's message and numeric code; it overrides only the ad getter, so
 * the crash report, hash and kept data stay null.
 */
package com.facebook.ads.internal.q;

/** An error answer: its message and code, and the ad it may still carry. */
public class h extends f {
    private final String b;
    private final int c;
    private final com.facebook.ads.internal.j.c d;

    public h(String message, int code, com.facebook.ads.internal.j.c ad) {
        super(a.b);
        this.b = message;
        this.c = code;
        this.d = ad;
    }

    @Override
    public com.facebook.ads.internal.j.c a() {
        return d;
    }

    public String f() {
        return b;
    }

    public int g() {
        return c;
    }
}
