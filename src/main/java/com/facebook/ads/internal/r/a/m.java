/*
 * Wraps a failed request's cause together with the response, which is null when none arrived, so a
 * retry policy can inspect the status.
 */
package com.facebook.ads.internal.r.a;

import com.facebook.ads.internal.r.request.HttpResponse;

/** A request that failed, with the server's answer when there was one. */
public class m extends Exception {
    private final HttpResponse a;

    public m(Exception cause, HttpResponse response) {
        super(cause);
        this.a = response;
    }

    public HttpResponse a() {
        return a;
    }
}
