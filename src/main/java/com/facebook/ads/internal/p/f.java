/*
 * Exposes the one inner view that viewability checks should measure.
 */
package com.facebook.ads.internal.p;

import android.view.View;

/** A view that shows an ad's media; its contents view is the one whose viewability counts. */
public interface f {
    View getAdContentsView();
}
