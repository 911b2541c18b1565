package com.facebook.ads.internal.adapters;

/** Hears a native ad's events: its controller for an ad it loaded, the parent for a child ad (a carousel). */
public interface r {
    /** The ad was loaded. */
    void a(j ad);

    void a(j ad, com.facebook.ads.internal.protocol.a error);

    /** The ad's impression was logged. */
    void b(j ad);

    /** The ad was clicked. */
    void c(j ad);
}
