/*
 * Immutable width and height pair: the constructor fixes both, a() returns the width and b() the
 * height.
 */
package com.facebook.ads.internal.utils;

/** The size of an ad, in dp. */
public class m {
    private final int a;
    private final int b;

    public m(int width, int height) {
        this.a = width;
        this.b = height;
    }

    public int a() {
        return a;
    }

    public int b() {
        return b;
    }
}
