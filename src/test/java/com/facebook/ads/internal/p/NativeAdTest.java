package com.facebook.ads.internal.p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import com.facebook.ads.internal.protocol.AdErrorType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    private static class Events implements h {
        final List<String> heard = new ArrayList<>();

        @Override
        public void a() {
            heard.add("media ready");
        }

        @Override
        public void b() {
            heard.add("loaded");
        }

        @Override
        public void c() {
            heard.add("clicked");
        }

        @Override
        public void d() {
            heard.add("impression");
        }

        @Override
        public void a(com.facebook.ads.internal.protocol.a error) {
            heard.add(error.a().name());
        }
    }

    /** The adapter as the controller builds it; its click logging is recorded here. */
    private static class Ad extends com.facebook.ads.internal.adapters.j {
        final List<Map<String, String>> clicks = new ArrayList<>();

        Ad(Context context, JSONObject json) {
            super(context, json, null);
        }

        @Override
        public void b(Map<String, String> params) {
            clicks.add(params);
        }
    }

    // Loading for a placement stops at the request's parameters (RequestInfoBuilder.collectParams
    // reads system services whose names are hidden), so an ad is wrapped as a bid or child ad is.
    @Test
    public void wrappedAdAnswersItsAssets() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        e unloaded = new e(context, "placement", null);
        assertTrue(unloaded.b());
        assertFalse(unloaded.f());
        assertNull(unloaded.l());

        JSONObject json = new JSONObject().put("title", "Great app").put("body", "Try it")
                .put("icon", new JSONObject().put("", "https://cdn/icon.png"))
                .put("rating", new JSONObject().put("", 4.5))
                .put("children", new org.json.JSONArray().put(new JSONObject().put("title", "Child")));
        e ad = new e(context, new com.facebook.ads.internal.adapters.j(context, json, null), null, null);
        assertTrue(ad.f());
        assertEquals("Great app", ad.l());
        assertEquals("Try it", ad.n());
        assertEquals("https://cdn/icon.png", ad.i().a());
        assertEquals(4.5, ad.v().a(), 0);
        assertEquals(1, ad.E().size());
        assertEquals("Child", ad.E().get(0).l());
        assertSame(l.a, ad.D());
        assertTrue(ad.k() != null);
        assertEquals(36, ad.w().length());
    }

    @Test
    public void registeredViewsForwardClicksAndAreReleased() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        View media = new View(activity);
        View button = new View(activity);
        container.addView(media);
        container.addView(button);
        activity.setContentView(container);

        Ad adapter = new Ad(activity, new JSONObject().put("title", "Great app"));
        e ad = new e(activity, adapter, null, null);
        Events events = new Events();
        ad.a(events);
        f mediaView = () -> media;

        try {
            ad.a(container, mediaView, Collections.<View>emptyList());
            fail();
        } catch (IllegalArgumentException expected) {
        }
        ad.a(container, null, Arrays.asList(button));
        ad.a(container, () -> null, Arrays.asList(button));
        assertEquals(Arrays.asList(AdErrorType.NO_MEDIAVIEW_IN_NATIVEAD.name(),
                AdErrorType.UNSUPPORTED_AD_ASSET_NATIVEAD.name()), events.heard);

        ad.a(container, mediaView, Arrays.asList(button));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 1, 1, 0));
        button.performClick();
        assertEquals(1, adapter.clicks.size());

        ad.I();
        button.performClick();
        assertEquals(1, adapter.clicks.size());
    }

    // A template style's keys are hidden (""), so reading one from JSON stops at the first colour.
    @Test
    public void imagesRatingsAndTemplateStyles() throws Exception {
        g image = g.a(new JSONObject().put("", "https://cdn/image.png"));
        assertEquals("https://cdn/image.png", image.a());
        assertNull(g.a(new JSONObject()));
        assertNull(g.a(null));
        i rating = i.a(new JSONObject().put("", 3.0));
        assertEquals(3.0, rating.b(), 0);
        assertNull(i.a(new JSONObject().put("", 0)));

        j style = new j();
        style.e(0xff112233);
        assertEquals(0xff112233, style.f());
        assertEquals(-1, style.b());
    }
}
