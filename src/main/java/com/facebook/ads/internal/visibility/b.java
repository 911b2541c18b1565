/*
 * Immutable check result; the two shorter constructors default the fraction to 0 and the window
 * details to an empty map.
 */
package com.facebook.ads.internal.visibility;

import java.util.Collections;
import java.util.Map;

/** The result of a viewability check: its state, the visible fraction of the view and details of its window. */
public class b {
    private final c a;
    private final float b;
    private final Map<String, String> c;

    public b(c state) {
        this(state, 0f);
    }

    public b(c state, float visibleFraction) {
        this(state, visibleFraction, null);
    }

    public b(c state, float visibleFraction, Map<String, String> windowState) {
        this.a = state;
        this.b = visibleFraction;
        // This way d() never returns null.
        this.c = windowState != null ? windowState : Collections.<String, String>emptyMap();
    }

    /** Whether the view counts as viewable. */
    public boolean a() {
        // Only state b counts as viewable; every other outcome does not.
        return a == com.facebook.ads.internal.visibility.c.b;
    }

    public int b() {
        // Reports the state's ordinal, so reordering c's constants changes the reported number.
        return a.ordinal();
    }

    public float c() {
        return b;
    }

    public Map<String, String> d() {
        return c;
    }
}
