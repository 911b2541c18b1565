package com.facebook.ads.internal.protocol;

import java.util.Locale;

/** The kind of placement an ad is for; the server names it in lower case. */
public enum AdPlacementType {
    UNKNOWN,
    NATIVE,
    NATIVE_BANNER;

    /** The placement type the server's name stands for, UNKNOWN for any other text. */
    public static AdPlacementType fromString(String value) {
        if (value != null) {
            for (AdPlacementType type : values()) {
                if (type.name().equalsIgnoreCase(value)) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        return name().toLowerCase(Locale.US);
    }
}
