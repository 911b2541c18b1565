/*
 * Holds an ad's video data as serializable final values set once in the constructor.
 */
package com.facebook.ads.internal.adapters.a;

import java.io.Serializable;

/** The ad's video: its URL, poster, length in seconds, subtitle, call to action and how it plays. */
public class j implements Serializable {
    /**
     * A fixed id keeps saved forms readable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    private final String a;
    private final String b;
    /**
     * A whole number of seconds, so 90.5 s can only be held as 90 or 91.
     */
    private final int c;
    private final String d;
    private final String e;
    private final boolean f;
    private final boolean g;

    public j(String videoUrl, String posterUrl, int durationSeconds, String subtitle, String callToAction,
             boolean autoplay, boolean muted) {
        this.a = videoUrl;
        this.b = posterUrl;
        this.c = durationSeconds;
        this.d = subtitle;
        this.e = callToAction;
        this.f = autoplay;
        this.g = muted;
    }
}
