/*
 * Answer of type c holding the ad plus an optional crash report, its signing hash and data to
 * keep, each returned by overriding the matching getter of f.
 */
package com.facebook.ads.internal.q;

/** An answer with ads. */
public class g extends f {
    private final com.facebook.ads.internal.j.c b;
    private final String c;
    private final String d;
    private final String e;

    public g(com.facebook.ads.internal.j.c ad, String crashReport, String crashReportHash, String data) {
        // The type is always c, whatever the arguments.
        super(a.c);
        this.b = ad;
        this.c = crashReport;
        this.d = crashReportHash;
        this.e = data;
    }

    @Override
    public com.facebook.ads.internal.j.c a() {
        return b;
    }

    @Override
    public String c() {
        return c;
    }

    @Override
    public String d() {
        return d;
    }

    @Override
    public String e() {
        return e;
    }
}
