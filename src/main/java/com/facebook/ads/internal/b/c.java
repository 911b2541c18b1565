/*
 * Adds up times in its nested a as samples arrive: a visibility sample adds the gap since the
 * previous visibility sample to the total, and also to seen time and the current streak when the
 * fraction meets the minimum. A screen sample adds its gap to screen-on time, and the two kinds of
 * sample keep separate previous times. b() pauses and clears both previous times and the streak,
 * a() resumes, and c() returns the live totals object, not a copy.
 */
package com.facebook.ads.internal.b;

import java.io.Serializable;

/**
 * Times how long a view is seen while it is watched. Samples come with their time (in seconds) and
 * the visible fraction of the view; the time between two samples counts as seen when the later one
 * shows at least the minimum fraction.
 */
public class c implements Serializable {
    private static final long serialVersionUID = 1L;

    /** What a timer measured: total watched time, seen time, longest continuous seen time, screen-on time. */
    public static class a implements Serializable {
        private static final long serialVersionUID = 1L;

        private double a;
        private double b;
        private double c;
        private double d;
        private double e;

        public double f() {
            return a;
        }

        public double g() {
            return b;
        }

        public double h() {
            return d;
        }
    }

    /**
     * The minimum visible fraction; the no-argument constructor sets 0.5.
     */
    private final double a;
    private final a b = new a();
    private boolean c = true;
    /**
     * -1 means there is no previous visibility sample, so the first sample after construction or a
     * pause only records its time.
     */
    private double d = -1;
    private double e = -1;

    public c() {
        this(0.5);
    }

    public c(double minVisibleFraction) {
        this.a = minVisibleFraction;
    }

    /** Resumes watching after a pause; a new timer is watching. */
    public void a() {
        c = true;
    }

    /** Pauses watching: the time until the next sample after resuming does not count. */
    public void b() {
        c = false;
        d = -1;
        e = -1;
        // The streak restarts at zero, so a pause breaks continuity even if the view stays
        // visible.
        b.c = 0;
    }

    /** A visibility sample. */
    public void a(double time, double visibleFraction) {
        if (!c) {
            return;
        }
        // A sample at or before the previous time adds nothing, but it still becomes the previous
        // time.
        if (d >= 0 && time > d) {
            double elapsed = time - d;
            b.a += elapsed;
            if (visibleFraction >= a) {
                b.b += elapsed;
                b.c += elapsed;
                // Longest streak so far. Example with minimum 0.5: samples (0, 0.6), (2, 0.7), (3,
                // 0.2), (5, 0.9) give a total of 5, seen time 4, a streak of 2 that resets and
                // then reaches 2 again, and a longest streak of 2.
                b.d = Math.max(b.d, b.c);
            } else {
                b.c = 0;
            }
        }
        d = time;
    }

    /** A screen sample: the time between two samples counts as screen-on time when the later one is on. */
    public void b(double time, double screenOn) {
        if (!c) {
            return;
        }
        if (e >= 0 && time > e && screenOn > 0) {
            b.e += time - e;
        }
        e = time;
    }

    public a c() {
        return b;
    }
}
