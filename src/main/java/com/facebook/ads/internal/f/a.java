/*
 * b calls a() when every asset in a batch was cached and b() otherwise, once per batch, on the
 * main thread.
 */
package com.facebook.ads.internal.f;

/** Hears whether every queued asset was cached. */
public interface a {
    void a();

    void b();
}
