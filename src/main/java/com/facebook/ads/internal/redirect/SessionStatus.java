/*
 * Two outcomes: the status is not known, or an error occurred.
 */
package com.facebook.ads.internal.redirect;

/** How a click's visit away from the app ended, as far as the SDK can tell. */
public enum SessionStatus {
    UNKNOWN,
    ERROR
}
