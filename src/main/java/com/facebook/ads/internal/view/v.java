/*
 * Single-method callback; w passes it the window visibility values.
 */
package com.facebook.ads.internal.view;

/** Hears a status change of the view an ad is registered on. */
public interface v {
    void a(int status);
}
