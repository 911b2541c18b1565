/*
 * Holds process-wide statics: a counter object that SessionInfo increments, and a referrer string
 * that is stored and read without locks.
 */
package com.facebook.ads.internal.utils;

import android.content.Context;
import android.support.annotation.Nullable;

/** Session statistics and the install referrer that the app hands in. */
public class SessionUtils {
    public static class SessionStats {
        /** Sessions started in this process. */
        public int count;
    }

    private static final SessionStats stats = new SessionStats();
    /**
     * Volatile, so a value set on one thread is seen by readers on other threads; it stays null
     * until setReferrer runs.
     */
    private static volatile String referrer;

    public static SessionStats getStats() {
        return stats;
    }

    @Nullable
    public static String getReferrer(Context context) {
        return referrer;
    }

    public static void setReferrer(String value) {
        referrer = value;
    }
}
