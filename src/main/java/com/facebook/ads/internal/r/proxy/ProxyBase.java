/*
 * Bridges a slow source and fast readers: one background thread copies the source into the cache
 * in 8 KB chunks, while read calls block on a shared lock until enough bytes are cached, the cache
 * is complete, or the copy has failed. The lock guards cache appends and waiting readers, and the
 * volatile failure field hands the copier's error to every reader. Subclasses override onProgress
 * to hear the percentage.
 */
package com.facebook.ads.internal.r.proxy;

import com.facebook.ads.internal.net.proxy.cache.ProxyCache;

import nativebridge.NativeBridge;

import java.io.IOException;

/** Fills a cache from a source in the background and serves reads from the cache as the bytes arrive. */
public class ProxyBase {
    private final ProxySource source;
    private final ProxyCache cache;
    private final Object lock = new Object();
    private Thread reader;
    private volatile ProxyException failure;

    public ProxyBase(ProxySource source, ProxyCache cache) {
        this.source = source;
        this.cache = cache;
    }

    /** Reads cached bytes from the offset, waiting for them to arrive; -1 at the end of the source. */
    public int read(byte[] buffer, long offset, int length) throws ProxyException {
        startReading();
        synchronized (lock) {
            // The one-second timeout rechecks the conditions even if a notify is missed.
            while (!cache.isCompleted() && cache.length() < offset + length && failure == null) {
                try {
                    lock.wait(1000);
                } catch (InterruptedException e) {
                    throw new ProxyException(NativeBridge.decode(""), e);
                }
            }
        }
        // Once the copy has failed, every later read throws, even for bytes already cached.
        if (failure != null) {
            throw failure;
        }
        try {
            return cache.read(buffer, offset, length);
        } catch (IOException e) {
            throw new ProxyException(NativeBridge.decode(""), e);
        }
    }

    private synchronized void startReading() {
        // Synchronized so that only one copier thread ever starts; a completed cache needs none.
        if (reader == null && !cache.isCompleted()) {
            reader = new Thread(this::fill);
            reader.start();
        }
    }

    private void fill() {
        try {
            // A second reader on the same URL opened at the cached length, so an interrupted fill
            // resumes: 4096 cached bytes send Range bytes=4096-.
            ProxySource fromCached = new ProxySource(source);
            fromCached.seek(cache.length());
            int total = source.length();
            byte[] buffer = new byte[8192];
            for (int read; (read = fromCached.read(buffer)) != -1; ) {
                synchronized (lock) {
                    cache.append(buffer, read);
                    lock.notifyAll();
                }
                // The length is -1 when the server sends none, and progress is then skipped, which
                // also avoids dividing by zero; 100L keeps the product in long, so 1,500,000 of
                // 3,000,000 gives 50.
                if (total > 0) {
                    onProgress((int) (100L * cache.length() / total));
                }
            }
            fromCached.close();
            cache.complete();
        } catch (ProxyException e) {
            failure = e;
        } catch (IOException e) {
            failure = new ProxyException(NativeBridge.decode(""), e);
        } finally {
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    }

    protected void onProgress(int percent) {
    }
}
