/*
 * Gives typed access to values in an SDK instance's settings JSON.
 */
package com.applovin.impl.sdk;

import nativebridge.NativeBridge;

/** Reads the SDK's settings. */
public class ei {
    private final AppLovinSdkImpl a;

    public ei(AppLovinSdkImpl sdk) {
        this.a = sdk;
    }

    /** The index of the video quality to play, 0 (the lowest) when none is set. */
    public int Z() {
        // optInt returns the fallback 0 when the key is absent or its value can't be read as a
        // number.
        return this.a.a.optInt(NativeBridge.decode(""), 0);
    }
}
