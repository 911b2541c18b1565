/*
 * Five touch outcomes, each carrying an int code equal to its declaration position, plus a fixed
 * view tag key.
 */
package com.facebook.ads.internal.utils;

/** How a touch on an ad's view went; a view may carry its own state under {@link #VIEW_TAG_KEY}. */
public enum TouchState {
    INCOMPLETE_TOUCH(0),
    VIEW_MISMATCH(1),
    API_TOO_OLD(2),
    UNTAGGED(3),
    INVALID_TAG(4);

    public static final int VIEW_TAG_KEY = 0x7f0a0001;

    private final int value;

    TouchState(int value) {
        this.value = value;
    }

    /**
     * Gives the code passed to the constructor, 0 to 4.
     */
    public int getValue() {
        return value;
    }
}
