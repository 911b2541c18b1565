package com.facebook.ads.internal.adapters;

/** Hears the events of the child ads of a native ad (a carousel). */
public interface r {
    /** A child ad was loaded. */
    void a(j ad);

    void a(j ad, com.facebook.ads.internal.protocol.a error);

    /** A child ad's impression was logged. */
    void b(j ad);

    /** A child ad was clicked. */
    void c(j ad);
}
