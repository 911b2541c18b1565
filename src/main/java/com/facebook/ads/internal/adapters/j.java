/*
 * Wraps one ad's JSON object and answers every query by reading a key from it on each call, so
 * nothing is parsed up front except child ads. The constructor turns each object in a child array
 * into a nested j wrapped in an e, recursively. Registration keeps the container and a copy of the
 * clickable views, and the window visibility passed in later is added to the impression's
 * parameters. Impression and click both go to the event logger under the ad's token and then reach
 * the listener set by a(r), if one was set.
 */
package com.facebook.ads.internal.adapters;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.facebook.ads.internal.event.AdEventLogger;
import com.facebook.ads.internal.p.e;
import com.facebook.ads.internal.p.g;
import com.facebook.ads.internal.p.i;
import com.facebook.ads.internal.p.l;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import nativebridge.NativeBridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A native ad built from the ad's JSON: its texts, images, rating, template and video, the views it
 * is registered on, and its impression and click, which it logs and follows.
 */
public class j extends AdAdapter {
    private final Context context;
    private final JSONObject ad;
    private final List<e> children = new ArrayList<>();
    private View container;
    private List<View> clickableViews = Collections.emptyList();
    private r listener;
    /**
     * Stays -1 until a(int) is first called, and the impression logs it as it is, so an impression
     * logged before any visibility report carries -1.
     */
    private int windowVisibility = -1;

    public j(Context context, JSONObject ad, com.facebook.ads.internal.j.d settings) {
        this.context = context;
        this.ad = ad;
        // A missing key or a value that is not an array gives null and no children; array elements
        // that are not objects are skipped, so positions in H() need not match positions in the
        // JSON.
        JSONArray childAds = ad.optJSONArray(NativeBridge.decode(""));
        if (childAds != null) {
            for (int index = 0; index < childAds.length(); index++) {
                JSONObject child = childAds.optJSONObject(index);
                if (child != null) {
                    // Each child gets the same context and settings, so a child that holds its own
                    // array gets nested children too.
                    children.add(new e(context, new j(context, child, settings), settings, null));
                }
            }
        }
    }

    private String text(String key) {
        // optString never returns null here: a missing key gives the empty string, which f() and
        // b(Map) treat as absent through TextUtils.isEmpty.
        return ad.optString(key);
    }

    /** The token the ad's events are logged under. */
    public String c() {
        return text(NativeBridge.decode(""));
    }

    /** Whether the ad can be shown: its JSON holds something. */
    public boolean K() {
        // A JSON object with no keys counts as not showable; any key at all counts as showable.
        return ad.length() > 0;
    }

    /** Whether the ad has a video. */
    public boolean f() {
        return !TextUtils.isEmpty(D());
    }

    /** Whether the ad is a carousel of child ads. */
    public boolean g() {
        return !children.isEmpty();
    }

    /** Whether the media is ready only once the video plays. */
    public boolean M() {
        // True only when there is a video and F() reads its flag as true (l.b); without a video
        // the flag is ignored.
        return f() && F() == l.b;
    }

    public int k() {
        // A missing or unreadable value reads as 0.
        return ad.optInt(NativeBridge.decode(""), 0);
    }

    public int l() {
        // Falls back to 1000 when the key is absent, unlike k(), which falls back to 0.
        return ad.optInt(NativeBridge.decode(""), 1000);
    }

    public g m() {
        // Passes the object, or null when the key is absent or is not an object, to g.a.
        return g.a(ad.optJSONObject(NativeBridge.decode("")));
    }

    public g n() {
        return g.a(ad.optJSONObject(NativeBridge.decode("")));
    }

    public g A() {
        return g.a(ad.optJSONObject(NativeBridge.decode("")));
    }

    public String D() {
        return text(NativeBridge.decode(""));
    }

    public List<e> H() {
        return children;
    }

    public String E() {
        return text(NativeBridge.decode(""));
    }

    public String L() {
        return text(NativeBridge.decode(""));
    }

    public String p() {
        return text(NativeBridge.decode(""));
    }

    public String q() {
        return text(NativeBridge.decode(""));
    }

    public String r() {
        return text(NativeBridge.decode(""));
    }

    public String s() {
        return text(NativeBridge.decode(""));
    }

    public String t() {
        return text(NativeBridge.decode(""));
    }

    public String u() {
        return text(NativeBridge.decode(""));
    }

    public String v() {
        return text(NativeBridge.decode(""));
    }

    public String w() {
        return text(NativeBridge.decode(""));
    }

    public String x() {
        return text(NativeBridge.decode(""));
    }

    public String y() {
        return text(NativeBridge.decode(""));
    }

    public String B() {
        return text(NativeBridge.decode(""));
    }

    public String C() {
        return text(NativeBridge.decode(""));
    }

    public i z() {
        return i.a(ad.optJSONObject(NativeBridge.decode("")));
    }

    /** The template's colours and fonts; the defaults when the ad has none or its JSON can't be read. */
    public com.facebook.ads.internal.p.j o() {
        // A present template that the constructor rejects with a JSONException falls through to
        // the default-constructed one, so this never returns null.
        JSONObject template = ad.optJSONObject(NativeBridge.decode(""));
        if (template != null) {
            try {
                return new com.facebook.ads.internal.p.j(template);
            } catch (JSONException e) {
                // the defaults below
            }
        }
        return new com.facebook.ads.internal.p.j();
    }

    public l F() {
        // Anything optBoolean does not read as true, a missing key included, maps to l.a; only
        // true maps to l.b.
        return ad.optBoolean(NativeBridge.decode("")) ? l.b : l.a;
    }

    /** How many ads the response held, for the debug overlay. */
    public int J() {
        // 0 when the key is absent.
        return ad.optInt(NativeBridge.decode(""), 0);
    }

    /** The ad's id, for the debug overlay. */
    public String I() {
        return text(NativeBridge.decode(""));
    }

    /** The latest visibility of the window the ad is registered in. */
    public void a(int status) {
        // Only stores the value; a(Map) reads it when the impression is logged, so the last call
        // before that wins.
        this.windowVisibility = status;
    }

    public void a(View container, List<View> clickableViews) {
        this.container = container;
        // Copies the list so that later changes to the caller's list don't change what is
        // registered.
        this.clickableViews = new ArrayList<>(clickableViews);
    }

    /** Forgets the views the ad was registered on. */
    @Override
    public void d() {
        this.container = null;
        // Resets to an empty immutable list rather than null, so code reading clickableViews after
        // unregistering needs no null check.
        this.clickableViews = Collections.emptyList();
    }

    public void a(r listener) {
        // Replaces any earlier listener; null stops notifications, since a(Map) and b(Map) both
        // check for it.
        this.listener = listener;
    }

    /** Logs the impression with its details. */
    public void a(Map<String, String> params) {
        // Writes into the caller's map, so the map must be mutable and the caller sees the added
        // entry; after a(8), for example, its value is "8".
        params.put(NativeBridge.decode(""), String.valueOf(windowVisibility));
        // Logged under the token from c() before the listener hears of it.
        AdEventLogger.getInstance(context).logImpression(c(), params);
        if (listener != null) {
            listener.b(this);
        }
    }

    /** Opens the ad's link, tells its listener and logs the click with its details. */
    public void b(Map<String, String> params) {
        String link = text(NativeBridge.decode(""));
        // With no link nothing opens, but the listener is still told and the click is still
        // logged.
        if (!TextUtils.isEmpty(link)) {
            com.facebook.ads.internal.s.c.g.a(new com.facebook.ads.internal.s.c.g(), context, Uri.parse(link), c());
        }
        if (listener != null) {
            listener.c(this);
        }
        // Logged last, after the link was handed off and the listener ran.
        AdEventLogger.getInstance(context).logInteraction(c(), params);
    }
}
