/*
 * Snapshot of a response taken at construction, so callers need no open connection afterwards.
 */
package com.facebook.ads.internal.r.request;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** What a server answered: status, message, headers and body, read off the connection before it closes. */
public class HttpResponse {
    private int statusCode;
    private String message;
    private final Map<String, List<String>> headers;
    private final byte[] body;

    public HttpResponse(HttpURLConnection conn, byte[] body) {
        try {
            // If reading the status fails, the IOException is swallowed and statusCode stays 0 and
            // message null, while the headers and body are still kept.
            this.statusCode = conn.getResponseCode();
            this.message = conn.getResponseMessage();
        } catch (IOException ignored) {
        }
        this.headers = conn.getHeaderFields();
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public String getBody() {
        // Decodes the body as UTF-8 on each call; a null body gives null.
        return body != null ? new String(body, StandardCharsets.UTF_8) : null;
    }
}
