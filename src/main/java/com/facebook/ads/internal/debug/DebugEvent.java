package com.facebook.ads.internal.debug;

/** Something worth a debug log line: a message, when it happened and the error behind it, if any. */
public class DebugEvent {
    private final String message;
    private final long time;
    private final Exception error;

    private DebugEvent(String message, long time, Exception error) {
        this.message = message;
        this.time = time;
        this.error = error;
    }

    public static DebugEvent fromException(Exception error, String message) {
        return new DebugEvent(message, System.currentTimeMillis(), error);
    }

    @Override
    public String toString() {
        return time + " " + message + (error != null ? " " + error : "");
    }
}
