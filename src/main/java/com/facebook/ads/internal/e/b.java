/*
 * Flushes the shared WebView cookie store to persistent storage; the context argument is not used.
 */
package com.facebook.ads.internal.e;

import android.content.Context;
import android.webkit.CookieManager;

/** Keeps the cookies that an ad response's settings set. */
public class b {
    public static void a(Context context) {
        CookieManager.getInstance().flush();
    }
}
