/*
 * Drives viewability tracking for one view: an overall c instance plus one d tracker per b config,
 * with a(double, double) sampling the view's visible percentage and feeding it to the aggregate
 * and to every tracker. b() stops the aggregate and every unfinished tracker. g() saves the
 * aggregate and each tracker's bundle, and the three-argument constructor rebuilds from that
 * bundle.
 */
package com.facebook.ads.internal.b;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.facebook.ads.internal.utils.r;

import nativebridge.NativeBridge;

import java.util.ArrayList;
import java.util.List;

public final class a implements r<Bundle> {

    private final View view;
    private final List<d> b;
    private c c;

    public a(View view, List<b> configs) {
        this.view = view;
        this.b = new ArrayList<>(configs.size());
        for (b config : configs) {
            this.b.add(new d(config));
        }
        this.c = new c();
    }

    /**
     * Restores from a bundle produced by g(); tracker bundles are matched to configs by index, so
     * configs must have the same count and order as when saved.
     */
    public a(View target, List<b> configs, Bundle state) {
        this.view = target;
        this.b = new ArrayList<>(configs.size());
        ArrayList<Parcelable> tracks = state.getParcelableArrayList(NativeBridge.decode(""));
        for (int i = 0; i < configs.size(); i++) {
            this.b.add(new d(configs.get(i), (Bundle) tracks.get(i)));
        }
        this.c = (c) state.getSerializable(NativeBridge.decode(""));
    }

    public void a() {
        c.a();
    }

    public void a(double screenShare, double screenOnPercentage) {
        // A negative screen-on percentage skips only this update; the viewability sample below
        // still runs.
        if (screenOnPercentage >= 0) {
            c.b(screenShare, screenOnPercentage);
        }
        // The view's visibility is measured once per call and the same value goes to the aggregate
        // and every tracker.
        double visiblePercentage = com.facebook.ads.internal.visibility.ViewabilityTracker.checkViewability(view, 0).c();
        c.a(screenShare, visiblePercentage);
        for (d tracker : b) {
            tracker.a(screenShare, visiblePercentage);
        }
    }

    public void b() {
        c.b();
        for (d track : b) {
            track.a();
        }
    }

    public c c() {
        return c;
    }

    @Override
    public Bundle g() {
        Bundle state = new Bundle();
        state.putSerializable(NativeBridge.decode(""), c);
        ArrayList<Bundle> bundles = new ArrayList<>(b.size());
        for (d tracks : b) {
            bundles.add(tracks.g());
        }
        state.putParcelableArrayList(NativeBridge.decode(""), bundles);
        return state;
    }
}
