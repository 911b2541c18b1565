/*
 * Receives callbacks from a DisplayAdController: loads, shows, clicks and failures.
 */
package com.facebook.ads.internal.adapters;

/** Hears what a {@link com.facebook.ads.internal.DisplayAdController} loads and shows. */
public interface AdControllerListener {
    /** The ad was clicked. */
    void a();

    /**
     * Called both when the request fails and when the answer's ad JSON cannot be parsed.
     */
    void a(com.facebook.ads.internal.protocol.a error);

    /** A native ad was loaded. */
    void a(j ad);

    /** A non-native ad was shown. */
    void b();

    /** A non-native ad was loaded. */
    void a(AdAdapter adapter);
}
