/*
 * A redirect task that takes a target Uri from a query parameter of its own Uri and hands it to
 * g.a with the context and placement id. It then logs the outcome, with the stored query
 * parameters, through logResult. The AppSessionTracker is passed on to RedirectBaseTask.
 */
package com.facebook.ads.internal.redirect;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

import com.facebook.ads.internal.event.AnalyticsLogger;
import com.facebook.ads.internal.loading.model.LoadType;
import com.facebook.ads.internal.s.c.g;

import java.util.Map;

import nativebridge.Xgkox;

class ResolveRedirectTask extends RedirectBaseTask {
    private static final String TAG = ResolveRedirectTask.class.getSimpleName();

    private final Uri uri;
    private final Map<String, String> queryParams;

    ResolveRedirectTask(Context context,
                        AnalyticsLogger analytics,
                        String placementId,
                        Uri uri,
                        Map<String, String> queryParams,
                        AppSessionTracker appSessionTracker) {
        super(context, analytics, placementId, appSessionTracker);
        this.uri = uri;
        this.queryParams = queryParams;

    }

    @Override
    public LoadType getType() {
        return LoadType.REDIRECT;
    }

    @Nullable
    @Override
    public SessionStatus resolveRedirect() {
        SessionStatus status = null;

        try {
            g.a(
                    new g(),
                    context,
                    Uri.parse(uri.getQueryParameter(Xgkox.BBCLM(""))),
                    this.placementId);

        } catch (Exception e) {
            Log.d(TAG, Xgkox.BBCLM("") + uri.toString(), e);
            status = SessionStatus.ERROR;
        }
        return status;
    }

    @Override
    void process() {
        SessionStatus status = resolveRedirect();
        this.logResult(queryParams, status);
    }
}
