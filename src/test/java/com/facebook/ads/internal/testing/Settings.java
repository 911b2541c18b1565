/*
 * Uses reflection to set the static field a of n.a to null; setAccessible is needed because the
 * field need not be public, and a null target works because the field is static.
 */
package com.facebook.ads.internal.testing;

import java.lang.reflect.Field;

/** Test helper: binds the process-wide settings store to the current test's application. */
public final class Settings {
    private Settings() {
    }

    public static void reset() throws Exception {
        Field instance = com.facebook.ads.internal.n.a.class.getDeclaredField("a");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
