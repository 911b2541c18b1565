/*
 * An ImageView that shows an ad's icon and serves as its own content view.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.internal.p.f;

/** Shows a native ad's icon. */
public class AdIconView extends ImageView implements f {
    public AdIconView(Context context) {
        super(context);
        // FIT_CENTER scales the image to fit inside the view and keeps its aspect ratio.
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public View getAdContentsView() {
        return this;
    }
}
