/*
 * A layout that holds one child filling its whole area and hands that child out as the ad's
 * content view.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.p.f;
import com.facebook.ads.internal.view.j;

/** Shows a native ad's media: its video view, which also shows the ad's image as the poster. */
public class MediaView extends RelativeLayout implements f {
    private final j a;

    public MediaView(Context context) {
        super(context);
        // Made here and added once, so the same child is returned for this view's whole life.
        a = new j(context);
        addView(a, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public View getAdContentsView() {
        // The child, not this layout, is what getAdContentsView() returns.
        return a;
    }
}
