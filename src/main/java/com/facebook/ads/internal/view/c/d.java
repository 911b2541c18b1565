/*
 * Reads the URL on a new background thread, decodes the bitmap there and rescales it if a size was
 * set, then posts back to the main thread to set the bitmap and tell the callback.
 */
package com.facebook.ads.internal.view.c;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Loads an image from a URL into an ImageView, scaled to the given size when one is set. */
public class d {
    private final ImageView a;
    /**
     * -1 means no target size; scaling needs both width and height to be above zero.
     */
    private int b = -1;
    private int c = -1;

    public d(ImageView imageView) {
        this.a = imageView;
    }

    public d a(int width, int height) {
        this.b = width;
        this.c = height;
        return this;
    }

    public void a(String url) {
        a(url, null);
    }

    /** Loads the image; the callback, if any, hears whether it loaded (never for a missing URL). */
    public void a(final String url, final e callback) {
        // A null or empty URL reports false at once, on the calling thread, and starts no thread.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.a(false);
            }
            return;
        }
        // Created before the thread starts, so it is bound to the main looper, where views may be
        // changed.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                // decodeStream returns null for data it cannot read, which ends the same way as a
                // network failure: nothing is shown and the callback hears false.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException ignored) {
                // nothing is shown
            }
            if (bitmap != null && b > 0 && c > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, b, c, true);
            }
            final Bitmap loaded = bitmap;
            handler.post(() -> {
                if (loaded != null) {
                    a.setImageBitmap(loaded);
                }
                if (callback != null) {
                    callback.a(loaded != null);
                }
            });
        }).start();
    }
}
