/*
 * Holds the two optional inputs to an ad request, a bid payload and an extra parameter, each
 * counted as present when non-null; a() and c() test presence before b() and d() read the values.
 */
package com.facebook.ads.internal.protocol;

import nativebridge.NativeBridge;

/**
 * How an ad request is made: either from a bid payload the app already holds, which is used
 * instead of asking the server, or with an extra parameter for the server.
 */
public class g {
    private final String a;
    private final String b;

    public g(String bidPayload, String extraParameter) {
        this.a = bidPayload;
        this.b = extraParameter;
    }

    /** Whether the request uses the bid payload. */
    public boolean a() {
        return a != null;
    }

    /** Refuses an empty bid payload. */
    public void a(String attributionId) throws b {
        // Expects a non-null payload, as a() reports; the attribution id is not consulted, and an
        // empty payload throws AD_REQUEST_FAILED.
        if (a.isEmpty()) {
            throw new b(AdErrorType.AD_REQUEST_FAILED, NativeBridge.decode(""));
        }
    }

    /** The bid payload: the server's answer to use. */
    public String b() {
        return a;
    }

    public boolean c() {
        return b != null;
    }

    public String d() {
        return b;
    }
}
