/*
 * Parses a whole number from text, with 0 for anything it can't parse.
 */
package com.applovin.impl.sdk;

/** Number helpers. */
public class fy {
    /** The whole number in the text, or 0 when there is none. */
    public static int e(String s) {
        if (s == null) {
            return 0;
        }
        try {
            // Trimmed first, so " 42 " gives 42, while "4.5", "" or a value beyond int range all
            // give 0.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
