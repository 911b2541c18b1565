/*
 * Callback for a native ad's lifecycle: media ready, loaded, clicked, impression logged, or failed
 * with an error.
 */
package com.facebook.ads.internal.p;

/** Hears a native ad's events. */
public interface h {
    /** The ad's media is ready. */
    void a();

    /** The ad is loaded. */
    void b();

    /** The ad was clicked. */
    void c();

    /** The ad's impression was logged. */
    void d();

    /**
     * The ad failed; the error carries its type and message.
     */
    void a(com.facebook.ads.internal.protocol.a error);
}
