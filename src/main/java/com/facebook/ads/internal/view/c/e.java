/*
 * Told true only when a bitmap was set on the image view.
 */
package com.facebook.ads.internal.view.c;

/** Hears whether an image loaded. */
public interface e {
    void a(boolean loaded);
}
