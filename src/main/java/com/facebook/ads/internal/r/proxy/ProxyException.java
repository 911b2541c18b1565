/*
 * Checked error for proxy reads, with or without an underlying cause.
 */
package com.facebook.ads.internal.r.proxy;

/** The proxy could not read the source or its cache. */
public class ProxyException extends Exception {
    public ProxyException(String message) {
        super(message);
    }

    public ProxyException(String message, Throwable cause) {
        super(message, cause);
    }
}
