/*
 * Holds one process-wide, bounded list of debug events in insertion order; both methods
 * synchronize on the class, so logging and reading from different threads don't interleave.
 */
package com.facebook.ads.internal.debug;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/** Keeps the latest debug events in memory and logs each one. */
public class UserAgent {
    private static final int MAX_EVENTS = 100;
    private static final List<DebugEvent> events = new ArrayList<>();

    public static synchronized void log(DebugEvent event) {
        // At the cap the oldest event is dropped before the new one is added, so the list never
        // holds more than 100: the 101st event evicts the first.
        if (events.size() == MAX_EVENTS) {
            events.remove(0);
        }
        events.add(event);
        Log.d(UserAgent.class.getSimpleName(), event.toString());
    }

    /** The kept events, oldest first, as a JSON array of their texts; sent with each ad request. */
    public static synchronized String getEvents() {
        JSONArray array = new JSONArray();
        for (DebugEvent event : events) {
            array.put(event.toString());
        }
        return array.toString();
    }
}
