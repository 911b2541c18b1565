/*
 * Computes the visible area over the total area, from the view's size and its global visible
 * rectangle.
 */
package com.facebook.ads.internal.visibility;

import android.graphics.Rect;
import android.view.View;

/** Measures how much of a view its window shows. */
public class d {
    /** The visible fraction of the view's area: 0 when none of it shows, -1 when it has no area. */
    public static Float a(View view) {
        int area = view.getWidth() * view.getHeight();
        if (area <= 0) {
            return -1.0f;
        }
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) {
            return 0.0f;
        }
        // A 100×200 view with a 100×50 visible rectangle gives 5000 / 20000 = 0.25.
        return (float) (visible.width() * visible.height()) / area;
    }
}
