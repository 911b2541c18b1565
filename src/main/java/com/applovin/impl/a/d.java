/*
 * A plain two-value enum with no state or logic.
 */
package com.applovin.impl.a;

/** Where an ad's trackers come from: a = the video creative, b = the companion ad. */
public enum d {
    a,
    b
}
