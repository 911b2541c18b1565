/*
 * Plain view with a translucent white fill and a minimum size.
 */
package com.facebook.ads.internal.view.g.c;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** A video's play control: a mark shown while the video does not play. */
public class h extends View {
    public h(Context context) {
        super(context);
        setBackgroundColor(Color.argb(160, 255, 255, 255));
        // 24 dp, truncated to whole pixels: 48 px at density 2, 57 px at 2.4.
        setMinimumWidth((int) (24 * getResources().getDisplayMetrics().density));
        setMinimumHeight((int) (24 * getResources().getDisplayMetrics().density));
    }
}
