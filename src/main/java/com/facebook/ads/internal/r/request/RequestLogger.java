package com.facebook.ads.internal.r.request;

import java.net.HttpURLConnection;

/**
 * Hooks for logging requests and responses, plus a debug flag and free-form messages.
 */
public interface RequestLogger {
    void logRequest(HttpURLConnection conn, Object body);

    void logResponse(HttpResponse response);

    boolean isDebug();

    void log(String message);
}
