/*
 * Web view that installs its own WebViewClient in the constructor, which passes each page-start
 * URL and each page finish to the helper in a; three page timings are set on it from outside.
 */
package com.facebook.ads.internal.view.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The in-app browser's web view: it reports each page to its navigation probe and keeps the page timings. */
public class f extends WebView {
    private final d a = new d(this);
    /**
     * All three timings stay -1 until their setter runs, so -1 means the timing was not recorded.
     */
    private long b = -1;
    private long c = -1;
    private long d = -1;

    public f(Context context) {
        super(context);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                a.a(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                a.a();
            }
        });
    }

    /** Runs a script in the page. */
    public void a(String script) {
        // A null callback discards the script's result; like other WebView calls, this must run on
        // the view's UI thread.
        evaluateJavascript(script, null);
    }

    /** When the page's response started, in ms. */
    public void a(long time) {
        this.b = time;
    }

    /** When the page's DOM was loaded, in ms. */
    public void b(long time) {
        this.c = time;
    }

    /** When the page was fully loaded, in ms. */
    public void c(long time) {
        this.d = time;
    }
}
