/*
 * Keeps one process-wide session, made lazily: every getter first calls start(), which fills the
 * id, start time and sampling value together under the class lock and raises the shared session
 * count once.
 */
package com.facebook.ads.internal.utils;

import java.util.UUID;

/** The SDK's session in this process: an id, its start time and a sampling value, made once. */
public class SessionInfo {
    private static String sessionId;
    private static long startTime;
    private static double samplingRate;

    /** Starts the session if it has not started yet. */
    public static synchronized void start() {
        // The id doubles as the started flag, and nothing resets it, so the count rises only once
        // per process.
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
            startTime = System.currentTimeMillis();
            samplingRate = Math.random();
            SessionUtils.getStats().count++;
        }
    }

    public static synchronized String getSessionId() {
        start();
        return sessionId;
    }

    public static synchronized long getStartTime() {
        start();
        return startTime;
    }

    /** A value in [0, 1) drawn once per session, by which the server samples the session's events. */
    public static synchronized double getSamplingRate() {
        start();
        return samplingRate;
    }
}
