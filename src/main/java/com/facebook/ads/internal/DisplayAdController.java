/*
 * Runs the load cycle for one placement. b(String) builds the request parameters, starts a fresh
 * request and routes its answer to onAnswer or its error to the listener. onAnswer stores the
 * answer's settings and wraps the ad JSON in an adapter handed to the listener. The listener and
 * settings fields are shared between these paths: b(boolean) clears the listener, after which any
 * answer still arriving only updates settings, and d() decides from the stored settings whether a
 * new load is due.
 */
package com.facebook.ads.internal;

import android.content.Context;

import com.facebook.ads.internal.adapters.AdControllerListener;
import com.facebook.ads.internal.adapters.j;
import com.facebook.ads.internal.adapters.r;
import com.facebook.ads.internal.crashreport.RequestInfoBuilder;
import com.facebook.ads.internal.p.d;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.internal.protocol.e;
import com.facebook.ads.internal.protocol.g;
import com.facebook.ads.internal.q.b;
import com.facebook.ads.internal.q.c;
import com.facebook.ads.internal.settings.AdInternalSettings;
import com.facebook.ads.internal.utils.m;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads ads for a placement: it builds the request, sends it, keeps the answer's settings and turns
 * the answer's ad into a native adapter for its listener.
 */
public class DisplayAdController {
    /**
     * The application context is kept rather than the one passed in, so the controller does not
     * hold a reference to an Activity.
     */
    private final Context context;
    private final String placementId;
    private final e format;
    private final m size;
    private d mode = d.b;
    private String extraData;
    private AdControllerListener listener;
    /**
     * Replaced by each answer, including with null when the answer has no ad.
     */
    private com.facebook.ads.internal.j.d settings;
    /**
     * Kept so that b(boolean) can stop the request in flight.
     */
    private c request;

    public DisplayAdController(Context context, String placementId, e format, AdPlacementType placementType,
                               m size, int adCount, boolean autoLoad) {
        this.context = context.getApplicationContext();
        this.placementId = placementId;
        this.format = format;
        this.size = size;
    }

    public void a(d mode) {
        this.mode = mode;
    }

    public void a(String extraData) {
        this.extraData = extraData;
    }

    public void a(AdControllerListener listener) {
        this.listener = listener;
    }

    /** Requests an ad; a bid payload, when given, is used as the server's answer. */
    public void b(String bidPayload) {
        // Every call gets a new random UUID, so two loads never share an id.
        b params = new b(context, new RequestInfoBuilder(context, false), placementId, size, format,
                UUID.randomUUID().toString(), 0, AdInternalSettings.isTestMode(context),
                AdInternalSettings.isVideoAutoplay(), new g(bidPayload, null),
                AdInternalSettings.getMediationService(), extraData);
        // Each call replaces the stored request, so b(boolean) can stop only the newest one.
        request = new c(context);
        request.a(new c.a() {
            @Override
            public void a(com.facebook.ads.internal.q.g response) {
                onAnswer(response);
            }

            @Override
            public void a(com.facebook.ads.internal.protocol.a error) {
                // The listener field is read when the error arrives, so a listener cleared by
                // b(boolean) before then hears nothing.
                if (listener != null) {
                    listener.a(error);
                }
            }
        });
        request.a(params);
    }

    private void onAnswer(com.facebook.ads.internal.q.g response) {
        com.facebook.ads.internal.j.c ad = response.a();
        // Stored before the listener check, so a() and d() reflect this answer even when no one is
        // listening.
        settings = ad != null ? ad.a() : null;
        if (listener == null) {
            return;
        }
        try {
            // With no ad, new JSONObject("") throws JSONException, which the catch below reports
            // as PARSER_FAILURE.
            j adapter = new j(context, new JSONObject(ad != null ? ad.b() : ""), settings);
            // Of the adapter's events, only clicks reach the listener; load, failure and show are
            // ignored here.
            adapter.a(new r() {
                @Override
                public void a(j loaded) {
                }

                @Override
                public void a(j failed, com.facebook.ads.internal.protocol.a error) {
                }

                @Override
                public void b(j shown) {
                }

                @Override
                public void c(j clicked) {
                    if (listener != null) {
                        listener.a();
                    }
                }
            });
            // The listener gets the adapter right after it is built, before any of its events
            // fire.
            listener.a(adapter);
        } catch (JSONException e) {
            listener.a(com.facebook.ads.internal.protocol.a.a(
                    com.facebook.ads.internal.protocol.AdErrorType.PARSER_FAILURE, e.getMessage()));
        }
    }

    /** The settings of the last answer, or null before one came. */
    public com.facebook.ads.internal.j.d a() {
        return settings;
    }

    /** Shows a loaded non-native ad: the listener hears it is shown. */
    public void b() {
        if (listener != null) {
            listener.b();
        }
    }

    /** Stops the request in flight and forgets the listener. */
    public void b(boolean destroy) {
        // The listener is cleared even with no request, so later callbacks find null and return
        // early.
        if (request != null) {
            request.a();
        }
        listener = null;
    }

    /** Whether the last answer's settings have expired, or no answer came yet. */
    public boolean d() {
        // Expiry is strict: with a() 1000, l() 3600000 and now 3601000, the difference equals l()
        // and the settings are still valid; one millisecond later they expire.
        return settings == null || System.currentTimeMillis() - settings.a() > settings.l();
    }
}
