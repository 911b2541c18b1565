/*
 * Collects asset URLs in a per-instance queue; a(callback) takes a snapshot of the queue, clears
 * it and downloads each URL on one shared background thread into a file in a cache subfolder.
 * Successful downloads are recorded in a static map from URL to file URI that all instances share,
 * so b(url) and later batches reuse them. The callback runs on the main thread with the batch's
 * overall result.
 */
package com.facebook.ads.internal.f;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import nativebridge.NativeBridge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Caches an ad's images and video in the app's cache folder before the ad is shown. */
public class b {
    /**
     * One thread serves every instance, so batches run one after another in the order they were
     * submitted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Static and concurrent: the worker writes it and b(url) may read it from any thread; it lives
     * only as long as the process.
     */
    private static final Map<String, String> CACHED = new ConcurrentHashMap<>();

    private final File dir;
    /**
     * Bound to the main looper so that callbacks reach the caller on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> queue = new ArrayList<>();

    public b(Context context) {
        this.dir = new File(context.getCacheDir(), NativeBridge.decode(""));
    }

    /** Queues an image (its size is not used here); an empty URL is skipped. */
    public void a(String url, int width, int height) {
        a(url);
    }

    /** Queues a video; an empty URL is skipped. */
    public void a(String url) {
        if (!TextUtils.isEmpty(url)) {
            queue.add(url);
        }
    }

    /** The cached copy's URI, or the URL itself when it is not cached. */
    public String b(String url) {
        String cached = CACHED.get(url);
        return cached != null ? cached : url;
    }

    /** Caches every queued asset, then calls back on the main thread. */
    public void a(final a callback) {
        // The snapshot comes first so that URLs queued while the batch runs go to the next batch;
        // an empty queue still posts a success callback.
        final List<String> urls = new ArrayList<>(queue);
        queue.clear();
        EXECUTOR.execute(() -> {
            boolean ok = true;
            for (String url : urls) {
                // &= keeps going after a failure, so every URL is attempted, and a single failure
                // makes the whole batch report b().
                ok &= fetch(url);
            }
            final boolean allCached = ok;
            handler.post(() -> {
                if (allCached) {
                    callback.a();
                } else {
                    callback.b();
                }
            });
        });
    }

    private boolean fetch(String url) {
        if (CACHED.containsKey(url)) {
            return true;
        }
        HttpURLConnection connection = null;
        try {
            dir.mkdirs();
            // The file name is the URL's hash code in hex, for example 255 gives "ff" and -1 gives
            // "ffffffff", so the same URL always maps to the same file.
            File file = new File(dir, Integer.toHexString(url.hashCode()));
            connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
            }
            // Recorded only after the whole body was written; an error partway through leaves the
            // map unchanged and returns false.
            CACHED.put(url, Uri.fromFile(file).toString());
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Disconnects whether the copy succeeded or not.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
