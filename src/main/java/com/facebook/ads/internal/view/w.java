/*
 * View with no content whose only job is to pass each window visibility change on to its listener.
 */
package com.facebook.ads.internal.view;

import android.content.Context;
import android.view.View;

/** An empty view added to an ad's container that reports the container window's visibility. */
public class w extends View {
    private final v a;

    public w(Context context, v listener) {
        super(context);
        this.a = listener;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Passes View.VISIBLE, INVISIBLE or GONE; the listener must not be null.
        a.a(visibility);
    }
}
