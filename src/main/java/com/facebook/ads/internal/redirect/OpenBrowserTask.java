/*
 * Reads a priority and a second value from the query string of its Uri. It passes them, with the
 * placement id and the given query parameters, to the inherited track method. A priority that
 * cannot be read never stops execution; it only leaves the default in place.
 */
package com.facebook.ads.internal.redirect;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.ads.internal.event.AnalyticsLogger;
import com.facebook.ads.internal.event.Priority;
import com.facebook.ads.internal.loading.model.LoadType;

import java.util.Map;

import nativebridge.Xgkox;

class OpenBrowserTask extends BaseTask {
    private static final String TAG = OpenBrowserTask.class.getSimpleName();

    private final Uri uri;
    private final Map<String, String> queryParams;

    OpenBrowserTask(Context context,
                    AnalyticsLogger analytics,
                    String placementId,
                    Uri uri,
                    Map<String, String> queryParams) {
        super(context, analytics, placementId);
        this.uri = uri;
        this.queryParams = queryParams;
    }

    @Override
    public LoadType getType() {
        return null;
    }


    @Override
    public void execute() {
        // The priority query parameter is an index into Priority.values(); for example, "1"
        // selects the second constant. A non-numeric value throws NumberFormatException, and an
        // out-of-range or negative index throws ArrayIndexOutOfBoundsException. Both are caught,
        // and the priority stays DEFAULT.
        Priority priority = Priority.DEFAULT;
        final String priorityParam = uri.getQueryParameter(Xgkox.BBCLM(""));
        if (!TextUtils.isEmpty(priorityParam)) {
            try {
                priority = Priority.values()[Integer.parseInt(priorityParam)];
            } catch (Exception ignored) {
            }
        }

        track(
                placementId,
                queryParams,
                uri.getQueryParameter(Xgkox.BBCLM("")),
                priority);
    }
}
