/*
 * Maps an ad format to the ad type it loads and to that type's placement.
 */
package com.facebook.ads.internal.protocol;

/** The type of ad a format loads: a = native, b = native banner. */
public enum c {
    a(AdPlacementType.NATIVE),
    b(AdPlacementType.NATIVE_BANNER);

    private final AdPlacementType c;

    c(AdPlacementType placementType) {
        this.c = placementType;
    }

    public static c a(e format) {
        // Only format j gives a; k, l and null all give b.
        return format == e.j ? a : b;
    }

    public AdPlacementType a() {
        return c;
    }
}
