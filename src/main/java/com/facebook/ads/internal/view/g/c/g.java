package com.facebook.ads.internal.view.g.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.ads.internal.view.c.e;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** A video's poster: the image shown until the video plays. */
public class g extends ImageView {
    public g(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Loads the poster; the callback hears whether it loaded (never for a missing URL). */
    public void a(final String url, final e callback) {
        if (TextUtils.isEmpty(url)) {
            callback.a(false);
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException ignored) {
                // reported below
            }
            final Bitmap loaded = bitmap;
            handler.post(() -> {
                if (loaded != null) {
                    setImageBitmap(loaded);
                }
                callback.a(loaded != null);
            });
        }).start();
    }
}
