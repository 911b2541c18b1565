/*
 * Only a and b exist, so a switch over this enum needs just two cases.
 */
package com.facebook.ads.internal.p;

/** When a native ad's media is loaded: a = on demand (first play or {@link e#c()}), b = before the ad is reported loaded. */
public enum d {
    a,
    b
}
