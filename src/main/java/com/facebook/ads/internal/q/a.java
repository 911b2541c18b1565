/*
 * Keeps a per-request cache of server responses and last-fetch times, keyed by a formatted string
 * built from the request's fields. a(b) reports whether the last fetch for that key is still
 * inside its allowed duration; b(b) stamps the fetch time, and c(b) returns the stored response.
 * Durations come either from server values stored through a(long, b) or from a default that
 * depends on the placement type. All three maps are static ConcurrentHashMaps, so every caller and
 * thread shares them.
 */
package com.facebook.ads.internal.q;

import nativebridge.NativeBridge;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class a {
    private static Map<String, Long> b = new ConcurrentHashMap<>();
    private static Map<String, Long> cacheDurations = new ConcurrentHashMap<>();
    private static Map<String, String> cachedResponses = new ConcurrentHashMap<>();

    /**
     * The default of -1000 makes elapsed < duration false for any non-negative elapsed time, so
     * types other than b are never fresh unless a duration was stored. Example: type b, nothing
     * stored, last fetched 10,000 ms ago gives 10,000 < 15,000, which is fresh.
     */
    private static long a(String key, com.facebook.ads.internal.protocol.c adType) {
        long cacheDuration = -1000;
        if (cacheDurations.containsKey(key)) {
            cacheDuration = cacheDurations.get(key);
        } else {
            switch (adType) {
                case b:
                    cacheDuration = 15 * 1000;
                    break;
            }
        }
        return cacheDuration;
    }

    public static void a(long duration, b request) {
        String adKey = d(request);
        cacheDurations.put(adKey, duration);
    }

    public static void a(String response, b request) {
        String adKey = d(request);
        cachedResponses.put(adKey, response);
    }

    /**
     * Returns false when no fetch time has been recorded for the key.
     */
    public static boolean a(b request) {
        boolean fresh = false;
        String adKey = d(request);
        if (b.containsKey(adKey)) {
            long elapsed = System.currentTimeMillis() - b.get(adKey);
            long cacheDuration = a(adKey, request.b());
            fresh = elapsed < cacheDuration;
        }
        return fresh;
    }

    public static void b(b request) {
        b.put(d(request), System.currentTimeMillis());
    }

    public static String c(b request) {
        return cachedResponses.get(d(request));
    }

    private static String d(b request) {
        // Requests that differ in placement id, placement type, format, either value from the
        // request info (0 when it is null) or attempt number get separate cache entries. Locale.US
        // keeps the number formatting independent of the device locale.
        return String.format(Locale.US, NativeBridge.decode(""), request.a(), request.b(), request.adFormat, request.c() == null ? 0 : request.c().a(), request.c() != null ? request.c().b() : 0, request.d());
    }
}
