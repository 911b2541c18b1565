package com.facebook.ads.internal.p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import com.facebook.ads.internal.protocol.AdErrorType;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    static class Events implements h {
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

    // The click's logging stops at AdEventLogger.getInstance, whose user agent key is hidden (""): the
    // link opens and the ad's listener hears the click before it.
    @Test
    public void registeredViewsAreCheckedAndForwardClicksUntilReleased() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        View media = new View(activity);
        View button = new View(activity);
        container.addView(media);
        container.addView(button);
        activity.setContentView(container);

        com.facebook.ads.internal.adapters.j adapter = new com.facebook.ads.internal.adapters.j(activity,
                new JSONObject().put("link", "http://127.0.0.1/app"), null);
        e ad = new e(activity, adapter, null, null);
        Events events = new Events();
        ad.a(events);
        final List<com.facebook.ads.internal.adapters.j> clicks = new ArrayList<>();
        ad.a(new com.facebook.ads.internal.adapters.r() {
            public void a(com.facebook.ads.internal.adapters.j loaded) {
            }

            public void a(com.facebook.ads.internal.adapters.j failed, com.facebook.ads.internal.protocol.a error) {
            }

            public void b(com.facebook.ads.internal.adapters.j shown) {
            }

            public void c(com.facebook.ads.internal.adapters.j clicked) {
                clicks.add(clicked);
            }
        });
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
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        looper.idle();
        assertTrue(looper.getNextScheduledTaskTime().toMillis() > 0);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 1, 1, 0));
        try {
            button.performClick();
        } catch (IllegalArgumentException loggingStop) {
        }
        assertEquals(Arrays.asList(adapter), clicks);
        assertEquals(Uri.parse("http://127.0.0.1/app"),
                Shadows.shadowOf(activity.getApplication()).getNextStartedActivity().getData());

        ad.I();
        looper.idleFor(Duration.ofMillis(500));
        assertEquals(0, looper.getNextScheduledTaskTime().toMillis());
        button.performClick();
        assertEquals(1, clicks.size());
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
