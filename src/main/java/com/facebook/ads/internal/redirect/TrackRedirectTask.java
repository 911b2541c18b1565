/*
 * Logs its whole Uri at warning level, then passes it, with the context and placement id, to g.a.
 * Any exception from either step is logged at debug level with the Uri and swallowed, so execute
 * never throws.
 */
package com.facebook.ads.internal.redirect;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.facebook.ads.internal.event.AnalyticsLogger;
import com.facebook.ads.internal.loading.model.LoadType;
import com.facebook.ads.internal.s.c.g;

import nativebridge.Xgkox;

public class TrackRedirectTask extends BaseTask {
    private static final String TAG = TrackRedirectTask.class.getSimpleName();
    private final Uri uri;

    public TrackRedirectTask(Context context,
                             AnalyticsLogger analytics,
                             String placementId,
                             Uri uri) {
        super(context, analytics, placementId);
        this.uri = uri;
    }

    /**
     * Reports LoadType.REDIRECT, the same type as ResolveRedirectTask.
     */
    @Override
    public LoadType getType() {
        return LoadType.REDIRECT;
    }

    @Override
    public void execute() {
        try {
            Log.w(Xgkox.BBCLM(""), uri.toString());

            g.a(
                    new g(),
                    context,
                    uri,
                    this.placementId);

        } catch (Exception e) {
            Log.d(TAG, Xgkox.BBCLM("") + uri.toString(), e);
        }
    }
}
