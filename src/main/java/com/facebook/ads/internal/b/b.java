/*
 * Bundles the fixed parameters of one viewability watch into public final fields that the
 * constructor sets once, and leaves to subclasses what happens when the watch ends, through the
 * single abstract callback.
 */
package com.facebook.ads.internal.b;

/**
 * A viewability threshold to watch for: the visible fraction that counts as seen ({@code minVisibleFraction}), the
 * time after which watching gives up when nothing was seen ({@code c}, off when negative), the seen
 * time needed ({@code d}), and whether that time must be continuous ({@code e}). It hears once how
 * the watch ended.
 */
public abstract class b {
    public final double minVisibleFraction;
    public final double c;
    public final double d;
    public final boolean e;

    /**
     * Values are stored as given, with no range checks; a fraction outside 0 to 1 is kept as it
     * is.
     */
    public b(double minVisibleFraction, double timeLimit, double requiredTime, boolean continuous) {
        this.minVisibleFraction = minVisibleFraction;
        this.c = timeLimit;
        this.d = requiredTime;
        this.e = continuous;
    }

    /**
     * The watch ended: {@code reached} tells whether the threshold was met (else it gave up after the
     * time limit), {@code timer} holds the times it measured.
     */
    public abstract void a(boolean finished, boolean reached, c timer);
}
