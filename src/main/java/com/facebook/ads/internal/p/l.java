/*
 * Two-valued autoplay setting for an ad's video.
 */
package com.facebook.ads.internal.p;

/** Whether an ad's video plays by itself: a = on a tap only, b = when it comes into view. */
public enum l {
    a,
    b
}
