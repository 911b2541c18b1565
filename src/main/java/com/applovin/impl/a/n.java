/*
 * Turns parsed XML elements into trackers and adds them to caller-owned collections. Both public
 * methods share the private a(ga, g), which trims an element's text and applies the optional
 * scheme filter.
 */
package com.applovin.impl.a;

import com.applovin.impl.sdk.ga;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import nativebridge.NativeBridge;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Turns tracker elements into trackers. */
public class n {
    /** Adds a tracker for the URL in each element's text that the filter (if any) keeps. */
    public static void a(List<ga> nodes, Set<l> out, g filter, AppLovinSdk sdk) {
        // A rejected element is skipped without a log, and the output set keeps one tracker per
        // distinct URL.
        for (ga node : nodes) {
            l tracker = a(node, filter);
            if (tracker != null) {
                out.add(tracker);
            }
        }
    }

    /** Adds the element's TrackingEvents/Tracking trackers, keyed by their event attribute. */
    public static void a(ga node, Map<String, Set<l>> out, g filter, AppLovinSdk sdk) {
        // With no TrackingEvents child the map stays as it was.
        ga events = node.b("TrackingEvents");
        if (events == null) {
            return;
        }
        for (ga tracking : events.a("Tracking")) {
            // A Tracking element without an event attribute gives null here, and its entry is
            // logged and skipped.
            String event = tracking.b().get("event");
            l tracker = a(tracking, filter);
            if (AppLovinSdkUtils.isValidString(event) && tracker != null) {
                // Buckets are made on first use, so two Tracking elements with event "start" end
                // up in one set under "start".
                Set<l> trackers = out.get(event);
                if (trackers == null) {
                    trackers = new HashSet<>();
                    out.put(event, trackers);
                }
                trackers.add(tracker);
            } else {
                sdk.getLogger().d(NativeBridge.decode(""), NativeBridge.decode(""));
            }
        }
    }

    private static l a(ga node, g filter) {
        // Null text yields null, and surrounding whitespace is removed before both the check and
        // the stored URL.
        String url = node.c() != null ? node.c().trim() : null;
        // A null filter accepts any non-empty URL.
        if (!AppLovinSdkUtils.isValidString(url) || (filter != null && !filter.a(url))) {
            return null;
        }
        return new l(url);
    }
}
