/*
 * Callback with the cache file, the source URL and the percentage cached so far.
 */
package com.facebook.ads.internal.r.proxy;

import java.io.File;

/** Hears how much of a source the proxy has cached. */
public interface ProxyListener {
    void onProgress(File cacheFile, String sourceUrl, int percent);
}
