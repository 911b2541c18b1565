/*
 * Checked exception that carries an AdErrorType with its message, so that a can turn it into an
 * error value.
 */
package com.facebook.ads.internal.protocol;

/** A request that can't go on, with the ad error type that tells why. */
public class b extends Exception {
    private final AdErrorType a;

    public b(AdErrorType type, String message) {
        super(message);
        this.a = type;
    }

    public AdErrorType a() {
        return a;
    }
}
