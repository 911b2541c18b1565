/*
 * Seven playback states that the video view moves between.
 */
package com.facebook.ads.internal.view.g.d;

/** A video's playback state: a idle, b preparing, c prepared, d playing, e paused, f failed, g completed. */
public enum d {
    a, b, c, d, e, f, g
}
