/*
 * An immutable record of one debug event, made through create with an explicit value or through
 * fromException, which sets the type to ERROR and the value to the current wall-clock time in
 * milliseconds.
 */
package com.facebook.ads.internal.debug;

import nativebridge.NativeBridge;

/** Something worth a debug log line: its type, a message, a value and the error behind it, if any. */
public class DebugEvent {
    public enum Type {
        /** An ad loaded; the value is how long it took, in ms. */
        AD_LOADED,
        /** Something failed; the value is when, in ms. */
        ERROR
    }

    private final Type type;
    private final String message;
    private final long value;
    private final Exception error;

    private DebugEvent(Type type, String message, long value, Exception error) {
        this.type = type;
        this.message = message;
        this.value = value;
        this.error = error;
    }

    public static DebugEvent create(Type type, String message, long value, Exception error) {
        return new DebugEvent(type, message, value, error);
    }

    public static DebugEvent fromException(Exception error, String message) {
        return new DebugEvent(Type.ERROR, message, System.currentTimeMillis(), error);
    }

    @Override
    public String toString() {
        // Joins type, message and value with separators and appends the error, through its own
        // toString, only when there is one; a null message prints as "null".
        return type + NativeBridge.decode("") + message + NativeBridge.decode("") + value + (error != null ? NativeBridge.decode("") + error : "");
    }
}
