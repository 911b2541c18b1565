/*
 * Measures how long the user stays away from an activity and logs that span through
 * AnalyticsLogger. create returns a tracker only for a non-null activity on API 14 or higher.
 * start records the time and registers a lifecycle listener on the application. When that listener
 * sees the same activity resumed, it calls stop, which logs start time, end time and the optional
 * status under the session id, then unregisters. setStatus may be called between start and stop to
 * attach a status to the logged event.
 */
package com.facebook.ads.internal.redirect;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.facebook.ads.internal.event.AnalyticsLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import nativebridge.Xgkox;

/**
 * Tracks app sessions.
 */
public class AppSessionTracker {
    /**
     * Set in start just before the listener is registered; stays 0 if start never registered.
     */
    private long startTimeMs = 0;
    private final AnalyticsLogger analyticsLogger;
    @Nullable
    private Application application;
    @Nullable
    private ActivityLifecycleListener lifecycleListener;
    @Nullable
    private String sessionId = null;
    @Nullable
    private SessionStatus status = null;

    /**
     * Creates a tracker if app session tracking is supported by current Android version and provided params.
     */
    public static AppSessionTracker create(AnalyticsLogger analyticsLogger, Activity activity) {
        return createIfSupported(analyticsLogger, activity, Build.VERSION.SDK_INT);
    }

    @Nullable
    @VisibleForTesting
    protected static AppSessionTracker createIfSupported(
            final AnalyticsLogger analyticsLogger,
            final Activity activity,
            final int sdkInt) {

        // ICE_CREAM_SANDWICH is API 14, the level at which
        // Application.registerActivityLifecycleCallbacks exists. For example, sdkInt 13 or a null
        // activity gives null, so callers must handle a null tracker.
        final boolean supportedByApi = (VERSION_CODES.ICE_CREAM_SANDWICH <= sdkInt);
        return (null != activity && supportedByApi)
                ? new AppSessionTracker(analyticsLogger, activity, sdkInt)
                : null;
    }

    private AppSessionTracker(final AnalyticsLogger analyticsLogger,
                              final Activity activity,
                              final int sdkInt) {
        super();
        this.analyticsLogger = analyticsLogger;

        this.application = activity.getApplication();
        this.lifecycleListener = new ActivityLifecycleListener(activity, this);
    }

    /**
     * Start and end times are sent as decimal strings, and the status entry is added only when a
     * status is set.
     */
    private void logSession(String sessionId, long startTime, long endTime,
                            @Nullable SessionStatus status) {
        final Map<String, String> data = new HashMap<>();

        data.put(Xgkox.BBCLM(""), Long.toString(startTime));
        data.put(Xgkox.BBCLM(""), Long.toString(endTime));
        if (null != status) {
            data.put(Xgkox.BBCLM(""), status.name());
        }

        this.analyticsLogger.logEvent(sessionId, data);
    }

    /**
     * stop logs on every call, but only the first call made while both listener and application
     * are present unregisters; after that, both are null.
     */
    @TargetApi(VERSION_CODES.ICE_CREAM_SANDWICH)
    public void stop() {
        logSession(sessionId, startTimeMs, System.currentTimeMillis(), this.status);

        //unregister from activity lifecycle events
        if (null != application && null != lifecycleListener) {
            application.unregisterActivityLifecycleCallbacks(lifecycleListener);
            lifecycleListener = null;
            application = null;
        }
    }

    public void setStatus(final SessionStatus status) {
        this.status = status;
    }

    /**
     * Once stop has cleared the listener and application, start cannot register again. It instead
     * logs at once with -1 for both times and status UNKNOWN.
     */
    @TargetApi(VERSION_CODES.ICE_CREAM_SANDWICH)
    public void start(String sessionId) {
        this.sessionId = sessionId;

        //register for activity lifecycle events
        //will unregister once the listener detects activity resumed
        if (null != lifecycleListener && null != application) {
            // Example: start at 1000 ms and the activity resumes at 6000 ms, so stop logs start
            // 1000 and end 6000, a 5000 ms session.
            startTimeMs = System.currentTimeMillis();
            application.registerActivityLifecycleCallbacks(lifecycleListener);
        } else {
            final long negativeOne = -1;
            logSession(sessionId, negativeOne, negativeOne, SessionStatus.UNKNOWN);
        }
    }

    @TargetApi(VERSION_CODES.ICE_CREAM_SANDWICH)
    private static class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
        @Nullable
        private AppSessionTracker owner;

        /**
         * A weak reference, so the listener, which the application holds, does not keep the
         * starting activity alive.
         */
        private final WeakReference<Activity> activityRef;

        public ActivityLifecycleListener(final Activity startingActivity, final AppSessionTracker owner) {
            super();
            activityRef = new WeakReference<Activity>(startingActivity);
            this.owner = owner;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        /**
         * Resumes of other activities are ignored, but if the starting activity has been
         * garbage-collected, the first resume of any activity ends the session. Clearing owner
         * afterwards makes any later callback a no-op, so the session ends only once.
         */
        @Override
        public void onActivityResumed(Activity activity) {
            //confirm we're not responding to activities other than the activity that created this instance
            if (null != owner) {
                final Activity originActivity = activityRef.get();
                if (null == originActivity ||
                        (null != originActivity && activity.equals(originActivity))) {
                    owner.stop();
                    this.owner = null;
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
