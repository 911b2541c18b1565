/*
 * Base for database requests: subclasses implement b() to do the work and may record a failure
 * with a(a), which callers read back through c(). c() stays null when no failure was recorded.
 * Each failure kind pairs a numeric code, 1 or 2, with a message.
 */
package com.facebook.ads.internal.g;

import nativebridge.NativeBridge;

/** A request run on the database in the background; it notes the error it met, if any. */
public abstract class f<T> {
    /** Why a request failed: a code and a message. */
    public enum a {
        a(1, NativeBridge.decode("")),
        c(2, NativeBridge.decode(""));

        private final int d;
        private final String e;

        a(int code, String message) {
            this.d = code;
            this.e = message;
        }

        public int a() {
            return d;
        }

        public String b() {
            return e;
        }
    }

    private a a;

    /** Runs the request and returns its result. */
    public abstract T b();

    public a c() {
        return a;
    }

    protected void a(a error) {
        this.a = error;
    }
}
