/*
 * Lists the event kinds in a fixed order; the order matters to WhiteOpsHost, which mirrors it
 * position by position.
 */
package com.facebook.ads.internal.event;

/** The kind of an analytics event; its text is what the database stores and the server reads. */
public enum EventCategory {
    GENERAL,
    SILENT,
    METRICS,
    PERFORMANCE,
    START,
    BACKGROUND,
    ERROR,
    INTERACTION,
    IMPRESSION,
    CONVERSION,
    CRASH;

    /** The category the text names, GENERAL for any other text. */
    public static EventCategory fromString(String value) {
        // Compares against each constant's name, ignoring case, so "impression" maps to
        // IMPRESSION; null or unknown text falls through to GENERAL.
        for (EventCategory category : values()) {
            if (category.toString().equalsIgnoreCase(value)) {
                return category;
            }
        }
        return GENERAL;
    }
}
