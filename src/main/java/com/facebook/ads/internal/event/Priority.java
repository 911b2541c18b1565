/*
 * Gives each priority an explicit numeric code, so reordering the constants would not change
 * stored values.
 */
package com.facebook.ads.internal.event;

/** How soon an event is uploaded; {@code code} is what the database stores. */
public enum Priority {
    DEFAULT(0),
    IMMEDIATE(1),
    DEFERRED(2);

    public final int code;

    Priority(int code) {
        this.code = code;
    }
}
