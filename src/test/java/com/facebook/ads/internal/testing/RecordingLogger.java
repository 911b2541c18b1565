/*
 * Implements AnalyticsLogger by turning every call into one string in a public list, in call
 * order, so tests can compare whole log lines by position. Each method passes its own name and
 * arguments to record, which joins the method part, the event name and the parameters with single
 * spaces; logCategorized folds its category and priority into the method part.
 */
package com.facebook.ads.internal.testing;

import com.facebook.ads.internal.event.AnalyticsLogger;
import com.facebook.ads.internal.event.Priority;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Test helper: an analytics logger that records each call as "method name params". */
public class RecordingLogger implements AnalyticsLogger {
    /**
     * Not synchronized; entries are appended in call order, and tests index them by position.
     */
    public final List<String> calls = new ArrayList<>();

    private void record(String method, String name, Object params) {
        // Maps print through their toString, as in "{x=1}", and a null argument prints as "null",
        // so trackUrl("u") records "trackUrl u null".
        calls.add(method + " " + name + " " + params);
    }

    @Override
    public void trackUrl(String url) {
        record("trackUrl", url, null);
    }

    @Override
    public void logEvent(String name, Map<String, String> parameters) {
        record("logEvent", name, parameters);
    }

    @Override
    public void logCategorized(String name, Map<String, String> parameters, String eventCategory, Priority priority) {
        // Category and priority go between the method and the name, as in "logCategorized
        // INTERACTION DEFAULT placement {x=1}".
        record("logCategorized " + eventCategory + " " + priority, name, parameters);
    }

    @Override
    public void logSilent(String name, Map<String, String> parameters) {
        record("logSilent", name, parameters);
    }

    @Override
    public void logMetrics(String name, Map<String, String> parameters) {
        record("logMetrics", name, parameters);
    }

    @Override
    public void logPerformance(String name, Map<String, String> parameters) {
        record("logPerformance", name, parameters);
    }

    @Override
    public void logStart(String name, Map<String, String> parameters) {
        record("logStart", name, parameters);
    }

    @Override
    public void logBackground(String name, Map<String, String> parameters) {
        record("logBackground", name, parameters);
    }

    @Override
    public void logError(String name, Map<String, String> parameters) {
        record("logError", name, parameters);
    }

    @Override
    public void logInteraction(String name, Map<String, String> parameters) {
        record("logInteraction", name, parameters);
    }

    @Override
    public void logImpression(String name, Map<String, String> parameters) {
        record("logImpression", name, parameters);
    }

    @Override
    public void logConversion(String name, Map<String, String> parameters) {
        record("logConversion", name, parameters);
    }

    @Override
    public void logCrash(String name, Map<String, String> parameters) {
        record("logCrash", name, parameters);
    }
}
