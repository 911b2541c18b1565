/*
 * Receives either the response or the error of one request.
 */
package com.facebook.ads.internal.r.request;

public interface HttpCallback {
    void onResponse(HttpResponse response);

    void onError(Exception error);
}
