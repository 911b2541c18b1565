package com.facebook.ads.internal.adapters;

/** An ad loaded from the server, ready to be shown. */
public abstract class AdAdapter {
    /** Releases what the ad holds on to. */
    public abstract void d();
}
