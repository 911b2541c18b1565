/*
 * Declares one logging method for each kind of event, each taking a name and a parameter map, plus
 * logCategorized, which takes the kind as text together with a Priority, and trackUrl, which takes
 * only a URL.
 */
package com.facebook.ads.internal.event;

import java.util.Map;

/** Logs the SDK's analytics events, each named, with its parameters, and calls tracking URLs. */
public interface AnalyticsLogger {
    void trackUrl(String url);

    void logEvent(String name, Map<String, String> parameters);

    /**
     * The category is plain text; EventCategory.fromString maps unknown text to GENERAL.
     */
    void logCategorized(String name, Map<String, String> parameters, String eventCategory, Priority priority);

    void logSilent(String name, Map<String, String> parameters);

    void logMetrics(String name, Map<String, String> parameters);

    void logPerformance(String name, Map<String, String> parameters);

    void logStart(String name, Map<String, String> parameters);

    void logBackground(String name, Map<String, String> parameters);

    void logError(String name, Map<String, String> parameters);

    void logInteraction(String name, Map<String, String> parameters);

    void logImpression(String name, Map<String, String> parameters);

    void logConversion(String name, Map<String, String> parameters);

    void logCrash(String name, Map<String, String> parameters);
}
