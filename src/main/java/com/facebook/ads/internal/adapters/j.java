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
    private int windowVisibility = -1;

    public j(Context context, JSONObject ad, com.facebook.ads.internal.j.d settings) {
        this.context = context;
        this.ad = ad;
        JSONArray childAds = ad.optJSONArray("children");
        if (childAds != null) {
            for (int index = 0; index < childAds.length(); index++) {
                JSONObject child = childAds.optJSONObject(index);
                if (child != null) {
                    children.add(new e(context, new j(context, child, settings), settings, null));
                }
            }
        }
    }

    private String text(String key) {
        return ad.optString(key);
    }

    /** The token the ad's events are logged under. */
    public String c() {
        return text("token");
    }

    /** Whether the ad can be shown: its JSON holds something. */
    public boolean K() {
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
        return f() && F() == l.b;
    }

    public int k() {
        return ad.optInt("viewability_delay_ms", 0);
    }

    public int l() {
        return ad.optInt("viewability_interval_ms", 1000);
    }

    public g m() {
        return g.a(ad.optJSONObject("icon"));
    }

    public g n() {
        return g.a(ad.optJSONObject("image"));
    }

    public g A() {
        return g.a(ad.optJSONObject("ad_choices_icon"));
    }

    public String D() {
        return text("video_url");
    }

    public List<e> H() {
        return children;
    }

    public String E() {
        return text("ad_choices_url");
    }

    public String L() {
        return text("ad_choices_text");
    }

    public String p() {
        return text("title");
    }

    public String q() {
        return text("subtitle");
    }

    public String r() {
        return text("body");
    }

    public String s() {
        return text("call_to_action");
    }

    public String t() {
        return text("social_context");
    }

    public String u() {
        return text("advertiser_name");
    }

    public String v() {
        return text("sponsored_label");
    }

    public String w() {
        return text("headline");
    }

    public String x() {
        return text("link_description");
    }

    public String y() {
        return text("promoted_label");
    }

    public String B() {
        return text("ad_label");
    }

    public String C() {
        return text("raw_body");
    }

    public i z() {
        return i.a(ad.optJSONObject("rating"));
    }

    /** The template's colours and fonts; the defaults when the ad has none or they can't be read. */
    public com.facebook.ads.internal.p.j o() {
        JSONObject template = ad.optJSONObject("template");
        if (template != null) {
            try {
                return new com.facebook.ads.internal.p.j(template);
            } catch (JSONException | IllegalArgumentException e) {
                // the defaults below
            }
        }
        return new com.facebook.ads.internal.p.j();
    }

    public l F() {
        return ad.optBoolean("autoplay") ? l.b : l.a;
    }

    /** How many ads the response held, for the debug overlay. */
    public int J() {
        return ad.optInt("ad_count", 0);
    }

    /** The ad's id, for the debug overlay. */
    public String I() {
        return text("id");
    }

    /** The latest visibility of the window the ad is registered in. */
    public void a(int status) {
        this.windowVisibility = status;
    }

    public void a(View container, List<View> clickableViews) {
        this.container = container;
        this.clickableViews = new ArrayList<>(clickableViews);
    }

    /** Forgets the views the ad was registered on. */
    @Override
    public void d() {
        this.container = null;
        this.clickableViews = Collections.emptyList();
    }

    public void a(r listener) {
        this.listener = listener;
    }

    /** Logs the impression with its details. */
    public void a(Map<String, String> params) {
        params.put("window_visibility", String.valueOf(windowVisibility));
        AdEventLogger.getInstance(context).logImpression(c(), params);
        if (listener != null) {
            listener.b(this);
        }
    }

    /** Opens the ad's link, tells its listener and logs the click with its details. */
    public void b(Map<String, String> params) {
        String link = text("link");
        if (!TextUtils.isEmpty(link)) {
            com.facebook.ads.internal.s.c.g.a(new com.facebook.ads.internal.s.c.g(), context, Uri.parse(link), c());
        }
        if (listener != null) {
            listener.c(this);
        }
        AdEventLogger.getInstance(context).logInteraction(c(), params);
    }
}
