/*
 * Tracks one viewability rule from a b config using two c timers, feeding both on each sample
 * until a threshold fires. The flag d marks completion: once set, further samples and stop calls
 * are ignored. A report goes through the config's a method with the two outcome flags and the
 * timer matching the outcome. g() and the bundle constructor save and restore both timers and all
 * three flags.
 */
package com.facebook.ads.internal.b;

import android.os.Bundle;

import com.facebook.ads.internal.utils.r;

import nativebridge.NativeBridge;

public class d implements r<Bundle> {

    private final b c;
    private final c b;
    private c a;
    /**
     * Completion flag; set by every reporting path and checked before any further timer work.
     */
    private boolean d = false;
    private boolean e = false;
    private boolean f = false;

    public d(b config) {
        this.c = config;
        // Both timers start from the same minimum visible fraction taken from the config.
        this.b = new c(config.minVisibleFraction);
        this.a = new c(config.minVisibleFraction);
    }

    public d(b config, Bundle state) {
        this.c = config;
        this.b = (c) state.getSerializable(NativeBridge.decode(""));
        this.a = (c) state.getSerializable(NativeBridge.decode(""));
        this.d = state.getBoolean(NativeBridge.decode(""));
        this.e = state.getBoolean(NativeBridge.decode(""));
        this.f = state.getBoolean(NativeBridge.decode(""));
    }

    private void b() {
        e = true;
        c();
    }

    private void c() {
        f = true;
        d();
    }

    /**
     * Picks timer a when the threshold path set e, otherwise timer b, then reports with both
     * flags.
     */
    private void d() {
        d = true;
        c session = e ? a : b;
        c.a(f, e, session);
    }

    /** Stops the second timer unless the check has already finished. */
    public void a() {
        if (!d) {
            a.b();
        }
    }

    /** Feeds both timers and reports once one of the configured thresholds is reached. */
    public void a(double screenShare, double percentageOnScreen) {
        if (d) {
            return;
        }
        b.a(screenShare, percentageOnScreen);
        a.a(screenShare, percentageOnScreen);
        // The config's boolean e picks which reading of timer a is compared against the
        // thresholds.
        double check =
                c.e
                        ? a.c().h()
                        : a.c().g();
        // Early path: with c.c non-negative, timer b's reading above it while the check is still 0
        // ends tracking without setting e. For example, c.c = 1000, reading 1500, check 0 reports
        // with e false and timer b.
        if (c.c >= 0
                && b.c().f() > c.c
                && check == 0) {
            c();
        } else if (check >= c.d) {
            b();
        }
    }

    @Override
    public Bundle g() {
        Bundle state = new Bundle();
        state.putSerializable(NativeBridge.decode(""), a);
        state.putSerializable(NativeBridge.decode(""), b);
        state.putBoolean(NativeBridge.decode(""), d);
        state.putBoolean(NativeBridge.decode(""), e);
        state.putBoolean(NativeBridge.decode(""), f);
        return state;
    }
}
