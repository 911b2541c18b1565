/*
 * Image view that crops its picture to fill the view and loads it through the URL image loader.
 */
package com.facebook.ads.internal.view.g.c;

import android.content.Context;
import android.widget.ImageView;

import com.facebook.ads.internal.view.c.d;
import com.facebook.ads.internal.view.c.e;

/** A video's poster: the image shown until the video plays. */
public class g extends ImageView {
    public g(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Loads the poster; the callback hears whether it loaded (never for a missing URL). */
    public void a(String url, e callback) {
        // Uses a fresh loader with no target size each time, so the bitmap is set at its decoded
        // size.
        new d(this).a(url, callback);
    }
}
