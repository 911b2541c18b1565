/*
 * Fixed set of native templates, each pairing a height in dp with a numeric id.
 */
package com.facebook.ads.internal.p;

/** A native ad template: its height in dp and its id, logged with clicks. */
public enum k {
    a(50, 1),
    b(100, 2),
    c(300, 3),
    d(400, 4);

    private final int e;
    private final int f;

    /**
     * The first argument is stored as the height and the second as the id, read back by b() and
     * c().
     */
    k(int heightDp, int id) {
        this.e = heightDp;
        this.f = id;
    }

    public int b() {
        return e;
    }

    public int c() {
        return f;
    }
}
