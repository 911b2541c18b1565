/*
 * The ordinal is the reported value, so add constants only at the end; inserting one shifts every
 * later number, for example a new constant before r would move r from 17 to 18.
 */
package com.facebook.ads.internal.visibility;

/**
 * The outcome of a viewability check; its ordinal is logged. a = not checked yet, b = viewable,
 * c = no view, d = not attached or not shown, e = window not visible, f = nothing of it visible,
 * g = not measured, h = too transparent, i = (given by no check here), j = off screen sideways, k = cut at the top,
 * l = cut at the bottom, m = screen off, n = too little of it visible, o = (given by no check here),
 * p = behind the keyguard, q = shown over the keyguard, r = visibility could not be measured.
 */
public enum c {
    a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r
}
