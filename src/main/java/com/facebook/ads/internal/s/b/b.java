/*
 * Keys for the SDK's built-in images, passed to c to draw them.
 */
package com.facebook.ads.internal.s.b;

/** The SDK's images: a = close, b = padlock, c = open in the browser, d = open in another browser. */
public enum b {
    a, b, c, d
}
