/*
 * Holds an ad's link data; the failure reason is the only field that can change after
 * construction.
 */
package com.facebook.ads.internal.adapters.a;

import java.io.Serializable;
import java.util.List;

/** The ad's links: how the link opens, its URL, the URLs to call on a click, and why opening last failed. */
public class f implements Serializable {
    /**
     * A fixed id keeps serialized forms readable while the class's fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    private final com.facebook.ads.internal.l.c a;
    private final String b;
    private final List<String> c;
    /**
     * Not final, and null until a(String) records a reason.
     */
    private String d;

    public f(com.facebook.ads.internal.l.c kind, String url, List<String> clickUrls) {
        this.a = kind;
        this.b = url;
        this.c = clickUrls;
    }

    public void a(String reason) {
        this.d = reason;
    }
}
