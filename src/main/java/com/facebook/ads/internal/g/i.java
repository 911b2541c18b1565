package com.facebook.ads.internal.g;

/** A request that inserts a row and gives its id. */
public abstract class i<T> extends f<T> {
}
