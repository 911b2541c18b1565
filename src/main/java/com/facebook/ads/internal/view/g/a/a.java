/*
 * Passed to the video view's start call to say what triggered the start.
 */
package com.facebook.ads.internal.view.g.a;

/** Why a video starts: a = the user tapped it, b = it resumed, c = it came into view. */
public enum a {
    a, b, c
}
