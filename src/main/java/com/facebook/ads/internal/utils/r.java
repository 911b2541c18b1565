package com.facebook.ads.internal.utils;

/** Something that can hand over its state, to be restored later. */
public interface r<T> {
    T g();
}
