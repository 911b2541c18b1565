/*
 * Static view helpers, plus the system display density, which is read once when the class loads.
 */
package com.facebook.ads.internal.utils;

import android.content.res.Resources;
import android.view.View;

/** View helpers: ids, background colours and the screen density. */
public class y {
    /**
     * Multiply dp by this to get pixels: at 2.0, 10 dp become 20 px.
     */
    public static final float b = Resources.getSystem().getDisplayMetrics().density;

    /** Gives the view an id of its own. */
    public static void a(View view) {
        view.setId(View.generateViewId());
    }

    public static void a(View view, int color) {
        view.setBackgroundColor(color);
    }
}
