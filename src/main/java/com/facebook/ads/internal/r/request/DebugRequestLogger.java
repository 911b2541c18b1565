/*
 * Prints request and response details to standard output. For a request it prints the method, URL,
 * any String payload and the request headers. For a response it prints the status, message,
 * headers and body. isDebug defers to the build setting in AdInternalSettings.
 */
package com.facebook.ads.internal.r.request;

import com.facebook.ads.internal.settings.AdInternalSettings;

import nativebridge.NativeBridge;

import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DebugRequestLogger implements RequestLogger {
	
    @Override
    public void logRequest(HttpURLConnection conn, Object obj) {
        log(NativeBridge.decode(""));
        log(new StringBuilder().append(conn.getRequestMethod()).append(NativeBridge.decode("")).append(conn.getURL().toString()).toString());
        // Only String payloads are printed, and any other object is ignored.
        if ((obj instanceof String))
            log(NativeBridge.decode("") + obj);
        // HttpURLConnection throws IllegalStateException for request properties once connected, so
        // this must run before the connection opens.
        logHeaders(conn.getRequestProperties());
    }

    @Override
    public void logResponse(HttpResponse params) {
        if (params != null) {
            log(NativeBridge.decode(""));
            log(NativeBridge.decode("") + params.getStatusCode());
            log(NativeBridge.decode("") + params.getMessage());
            logHeaders(params.getHeaders());
            log(NativeBridge.decode("") + params.getBody());
        }
    }

    @Override
    public boolean isDebug() {
        return AdInternalSettings.isDebugBuild();
    }

    @Override
    public void log(String message) {
        System.out.println(message);
    }

    /**
     * Prints one line per value, so a header with three values prints three lines. A null map
     * prints nothing.
     */
    private void logHeaders(Map<String, List<String>> map) {
        if (map != null) {
            for (String key : map.keySet()) {
                Iterator<String> iterator = map.get(key).iterator();
                while (iterator.hasNext())
                    log(new StringBuilder().append(key).append(NativeBridge.decode("")).append(iterator.next()).toString());
            }
        }
    }
}
