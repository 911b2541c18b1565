package com.facebook.ads.internal.debug;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Keeps the latest debug events in memory and logs each one. */
public class UserAgent {
    private static final int MAX_EVENTS = 100;
    private static final List<DebugEvent> events = new ArrayList<>();

    public static synchronized void log(DebugEvent event) {
        if (events.size() == MAX_EVENTS) {
            events.remove(0);
        }
        events.add(event);
        Log.d(UserAgent.class.getSimpleName(), event.toString());
    }
}
