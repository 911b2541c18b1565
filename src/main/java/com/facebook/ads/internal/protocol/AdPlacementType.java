/*
 * Names the placement kinds and parses a string into one, never returning null.
 */
package com.facebook.ads.internal.protocol;

/** The kind of placement an ad is for. */
public enum AdPlacementType {
    UNKNOWN,
    NATIVE,
    NATIVE_BANNER;

    /** The placement type the text names, whatever its case; UNKNOWN for any other text. */
    public static AdPlacementType fromString(String value) {
        // Null input skips the loop and falls through to UNKNOWN; "native_banner" matches
        // NATIVE_BANNER.
        if (value != null) {
            for (AdPlacementType type : values()) {
                if (type.name().equalsIgnoreCase(value)) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }
}
