package com.facebook.ads.internal.adapters;

/** Hears the outcome of an impression check. */
public abstract class c {
    /** The impression was logged. */
    public abstract void a();

    /** The impression could not be logged. */
    public abstract void b();
}
