/*
 * Adds session timing to click tasks: execute starts the tracker under a fresh random id and then
 * runs the subclass's process, and logResult records the visit's status on the tracker before
 * logging the click.
 */
package com.facebook.ads.internal.redirect;

import android.content.Context;

import com.facebook.ads.internal.event.AnalyticsLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** A task that follows the ad's link away from the app and times the visit with the session tracker. */
public abstract class RedirectBaseTask extends BaseTask {
    private final AppSessionTracker appSessionTracker;

    RedirectBaseTask(Context context, AnalyticsLogger analytics, String placementId,
                     AppSessionTracker appSessionTracker) {
        super(context, analytics, placementId);
        this.appSessionTracker = appSessionTracker;
    }

    /** Follows the link; returns the session's status when that is already known, as on an error. */
    public abstract SessionStatus resolveRedirect();

    abstract void process();

    @Override
    public void execute() {
        // The tracker is optional; without one, process still runs.
        if (appSessionTracker != null) {
            appSessionTracker.start(UUID.randomUUID().toString());
        }
        process();
    }

    /** Logs the click with its parameters; the session tracker keeps how following the link went. */
    void logResult(Map<String, String> queryParams, SessionStatus status) {
        if (appSessionTracker != null) {
            appSessionTracker.setStatus(status);
        }
        // Copies the parameters so the caller's map is not handed to the logger; null parameters
        // log an empty map.
        Map<String, String> params = new HashMap<>();
        if (queryParams != null) {
            params.putAll(queryParams);
        }
        analytics.logEvent(placementId, params);
    }
}
