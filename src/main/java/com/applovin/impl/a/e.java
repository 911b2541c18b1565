/*
 * Six constants that serve as the event key when an ad is asked for its trackers.
 */
package com.applovin.impl.a;

/** The events an ad has trackers for; see {@link a#a(e, String[])} for the trackers of each. */
public enum e {
    a,
    b,
    c,
    d,
    e,
    f
}
