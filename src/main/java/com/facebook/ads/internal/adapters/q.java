/*
 * Gathers a native ad's display state through setters, which may be called in any order. On the
 * first a() call it builds a parameter map from the viewability tracker, the container's size, the
 * template, the five flags, the media load mode and the number of clickable views. It hands that
 * map to the ad's a(Map) and then calls c.a(). Values set after that first call are never logged.
 */
package com.facebook.ads.internal.adapters;

import android.content.Context;
import android.view.View;

import com.facebook.ads.internal.p.k;
import com.facebook.ads.internal.visibility.ViewabilityTracker;

import nativebridge.NativeBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Logs a native ad's impression once, with the view's viewability, size and the ad's display flags. */
public class q {
    /** How the ad's media was loaded: a = before the ad, b = on demand, c = on demand and loaded since. */
    public enum a {
        a,
        b,
        c
    }

    private final c c;
    private final ViewabilityTracker d;
    private final j e;
    private View f;
    private k g;
    private boolean h;
    private boolean i;
    private boolean j;
    private boolean k;
    private boolean l;
    /**
     * Stays a when a(a) is never called.
     */
    private a m = a.a;
    private List<View> n = new ArrayList<>();
    /**
     * Set before the map is built, so any later a() returns at once; nothing resets it, so one
     * instance logs at most one impression.
     */
    private boolean o;

    public q(Context context, c callback, ViewabilityTracker tracker, j ad) {
        this.c = callback;
        this.d = tracker;
        this.e = ad;
    }

    public void a(View container) {
        this.f = container;
    }

    public void a(k template) {
        this.g = template;
    }

    public void a(boolean autoplay) {
        this.h = autoplay;
    }

    public void b(boolean mediaEnabled) {
        this.i = mediaEnabled;
    }

    public void c(boolean autoplayOnView) {
        this.j = autoplayOnView;
    }

    public void d(boolean muted) {
        this.k = muted;
    }

    public void e(boolean flag) {
        this.l = flag;
    }

    public void a(a mediaLoad) {
        this.m = mediaLoad;
    }

    public void a(List<View> clickableViews) {
        // Only the size is logged; the copy keeps later changes to the caller's list out of it.
        this.n = new ArrayList<>(clickableViews);
    }

    /** Logs the impression, once. */
    public void a() {
        if (o) {
            return;
        }
        o = true;
        Map<String, String> params = new HashMap<>();
        // The tracker writes its own entries into the fresh map before any of the others are
        // added.
        d.populateLogData(params);
        // Without a container no size entries are added; a view that has not been laid out yet
        // reports 0 for both.
        if (f != null) {
            params.put(NativeBridge.decode(""), String.valueOf(f.getWidth()));
            params.put(NativeBridge.decode(""), String.valueOf(f.getHeight()));
        }
        if (g != null) {
            params.put(NativeBridge.decode(""), String.valueOf(g.c()));
        }
        params.put(NativeBridge.decode(""), String.valueOf(h));
        params.put(NativeBridge.decode(""), String.valueOf(i));
        params.put(NativeBridge.decode(""), String.valueOf(j));
        params.put(NativeBridge.decode(""), String.valueOf(k));
        params.put(NativeBridge.decode(""), String.valueOf(l));
        // name() gives the constant's name, for example "b" for on-demand loading.
        params.put(NativeBridge.decode(""), m.name());
        params.put(NativeBridge.decode(""), String.valueOf(n.size()));
        // The ad adds the window visibility and logs the impression; only then is the callback
        // told.
        e.a(params);
        c.a();
    }
}
