/*
 * Base of the click tasks: it holds the context, analytics logger and placement id, picks the
 * subclass for a click URI by its host, and gives subclasses a shared track step that calls a
 * tracking URL and logs the interaction. Subclasses report their load type and do their work in
 * execute.
 */
package com.facebook.ads.internal.redirect;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.ads.internal.event.AnalyticsLogger;
import com.facebook.ads.internal.event.EventCategory;
import com.facebook.ads.internal.event.Priority;
import com.facebook.ads.internal.loading.model.LoadType;

import nativebridge.NativeBridge;

import java.util.Map;

/** A task run for an ad's click: it tracks the click and may follow the ad's link. */
public abstract class BaseTask {
    protected final Context context;
    protected final AnalyticsLogger analytics;
    protected final String placementId;

    BaseTask(Context context, AnalyticsLogger analytics, String placementId) {
        this.context = context;
        this.analytics = analytics;
        this.placementId = placementId;
    }

    /**
     * The task for a click URI: its host names the task (one tracks the click, another follows the
     * link the URI carries); any other URI is opened as the link.
     */
    public static BaseTask forUri(Context context, AnalyticsLogger analytics, String placementId, Uri uri,
                                  Map<String, String> queryParams, AppSessionTracker appSessionTracker) {
        // The two hosts are checked in order and compared exactly; a null host matches neither and
        // falls through to TrackRedirectTask.
        if (NativeBridge.decode("").equals(uri.getHost())) {
            return new OpenBrowserTask(context, analytics, placementId, uri, queryParams);
        }
        if (NativeBridge.decode("").equals(uri.getHost())) {
            return new ResolveRedirectTask(context, analytics, placementId, uri, queryParams, appSessionTracker);
        }
        // Only ResolveRedirectTask receives the session tracker, and this fallback gets neither
        // the tracker nor the query parameters.
        return new TrackRedirectTask(context, analytics, placementId, uri);
    }

    public abstract LoadType getType();

    public abstract void execute();

    /** Calls the tracking URL, if any, and logs the click with its parameters at the priority. */
    protected void track(String placementId, Map<String, String> queryParams, String url, Priority priority) {
        // A null or empty URL skips the network call, but the interaction is still logged.
        if (!TextUtils.isEmpty(url)) {
            analytics.trackUrl(url);
        }
        analytics.logCategorized(placementId, queryParams, EventCategory.INTERACTION.toString(), priority);
    }
}
