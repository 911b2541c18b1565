/*
 * Immutable pair of an error type and a message, built directly or copied from a b exception, so
 * failures can reach listeners as values rather than throws.
 */
package com.facebook.ads.internal.protocol;

/** An ad error: its type and a message. */
public class a {
    private final AdErrorType a;
    private final String b;

    public a(AdErrorType type, String message) {
        this.a = type;
        this.b = message;
    }

    public static a a(AdErrorType type, String message) {
        return new a(type, message);
    }

    /**
     * Takes the type and message from the exception; the cause is not kept.
     */
    public static a a(b exception) {
        return new a(exception.a(), exception.getMessage());
    }

    public AdErrorType a() {
        return a;
    }

    public String b() {
        return b;
    }
}
