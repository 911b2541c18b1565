/*
 * Drives the web view f from URLs while flag b stays true: a(String) picks one of three decoded
 * prefixes and passes the parsed number to the matching method of f. a() turns the flag off once
 * the view has back or forward history, and otherwise loads a decoded string into f.
 */
package com.facebook.ads.internal.view.b;

import android.text.TextUtils;

import nativebridge.NativeBridge;

public class d {
    private boolean b;
    private final f a;

    public d(f browserWebView) {
        this.b = true;
        this.a = browserWebView;
    }

    // Returns the non-negative number that follows the prefix, or -1 if there is none
    private static long a(String value, String prefix) {
        long result = -1;
        // Assumes value starts with prefix; every caller checks startsWith first. E.g. prefix "p"
        // with "p42" gives 42, while "p", "p-5" and "pabc" each give -1.
        String substring = value.substring(prefix.length());
        if (!TextUtils.isEmpty(substring)) {
            try {
                result = Long.parseLong(substring);
                if (result < 0) {
                    result = -1;
                }
            } catch (NumberFormatException e) {
                result = -1;
            }
        }
        return result;
    }

    public void a() {
        if (this.b) {
            // Turning b off here also silences a(String), so number forwarding stops for good
            // unless a(true) is called.
            if (this.a.canGoBack() || this.a.canGoForward()) {
                this.b = false;
            } else {
                this.a.a(NativeBridge.decode(""));
            }
        }
    }

    public void a(String url) {
        if (this.b) {
            if (url.startsWith(NativeBridge.decode(""))) {
                this.a.a(a(url, NativeBridge.decode("")));
            } else if (url.startsWith(NativeBridge.decode(""))) {
                this.a.b(a(url, NativeBridge.decode("")));
            } else if (url.startsWith(NativeBridge.decode(""))) {
                this.a.c(a(url, NativeBridge.decode("")));
            }
        }
    }

    public void a(boolean enabled) {
        this.b = enabled;
    }
}
