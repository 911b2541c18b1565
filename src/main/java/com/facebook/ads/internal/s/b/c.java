/*
 * Draws each image as a new 24 by 24 pixel bitmap filled with one colour, and can wrap it as a
 * drawable for views.
 */
package com.facebook.ads.internal.s.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * The SDK's images. Their artwork is hidden, so each is a plain placeholder: a solid square whose
 * colour tells the images apart.
 */
public class c {
    private static final int SIZE = 24;

    public static Bitmap a(b image) {
        int color;
        switch (image) {
            case a:
                color = Color.DKGRAY;
                break;
            case b:
                color = Color.rgb(0, 140, 60);
                break;
            case c:
                color = Color.rgb(30, 100, 220);
                break;
            // Image d lands here, as would any constant added later.
            default:
                color = Color.rgb(0, 150, 150);
                break;
        }
        // A fresh bitmap on each call; the caller owns it and nothing is cached.
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    public static Drawable a(Context context, b image) {
        // Passing the context's resources lets the drawable scale for the screen density.
        return new BitmapDrawable(context.getResources(), a(image));
    }
}
