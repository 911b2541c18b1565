/*
 * Exercises the native ad wrapper `e`. It covers reading assets from adapter JSON, registering the
 * ad's media and clickable views, forwarding clicks until release, and parsing images, ratings and
 * template styles. Events records the ad listener's callbacks by name, and wrap builds an ad
 * around an adapter made from one JSON object. The registration test keeps the order register,
 * idle, click, release, because it checks scheduled tasks and click forwarding at each step.
 */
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
import org.json.JSONArray;
import org.json.JSONException;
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
    /**
     * Records each callback as a short string in call order. Errors are recorded by their
     * AdErrorType name, so tests compare them with that enum's names.
     */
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
    // The ad's keys are hidden (""): each asset is read from a JSON that holds only it.
    @Test
    public void wrappedAdAnswersItsAssets() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Built for a placement with no adapter. b() is expected true, f() false and l() null
        // before anything is loaded.
        e unloaded = new e(context, "placement", null);
        assertTrue(unloaded.b());
        assertFalse(unloaded.f());
        assertNull(unloaded.l());

        e ad = wrap(context, new JSONObject().put("", "Great app"));
        assertTrue(ad.f());
        assertEquals("Great app", ad.l());
        // With no child ads, D() is expected to be the same object as l.a and E() an empty list.
        assertSame(l.a, ad.D());
        assertTrue(ad.E().isEmpty());
        // The icon is read from a nested object, and its URL is returned through a().
        assertEquals("https://cdn/icon.png", wrap(context, new JSONObject().put("",
                new JSONObject().put("", "https://cdn/icon.png"))).i().a());
        // A JSON array yields child ads in E(); the first child's l() gives "Child".
        e carousel = wrap(context, new JSONObject().put("", new JSONArray().put(new JSONObject().put("", "Child"))));
        assertEquals("Child", carousel.E().get(0).l());
    }

    private static e wrap(Context context, JSONObject json) {
        // Wraps an adapter directly, so no loading for a placement is needed; the remaining
        // arguments are left null.
        return new e(context, new com.facebook.ads.internal.adapters.j(context, json, null), null, null);
    }

    // The click's logging stops at AdEventLogger.getInstance, whose user agent key is hidden (""): the
    // link opens and the ad's listener hears the click before it.
    @Test
    public void registeredViewsAreCheckedAndForwardClicksUntilReleased() throws Exception {
        // setup() runs the activity through resume, so the views set as its content are attached
        // to a window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        View media = new View(activity);
        View button = new View(activity);
        container.addView(media);
        container.addView(button);
        activity.setContentView(container);

        com.facebook.ads.internal.adapters.j adapter = new com.facebook.ads.internal.adapters.j(activity,
                new JSONObject().put("", "http://127.0.0.1/app"), null);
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

        // Registering with a media view but no clickable views is rejected with
        // IllegalArgumentException.
        try {
            ad.a(container, mediaView, Collections.<View>emptyList());
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // These two calls report errors to the listener instead of throwing. A null media view
        // gives NO_MEDIAVIEW_IN_NATIVEAD; one whose view is null gives
        // UNSUPPORTED_AD_ASSET_NATIVEAD, in that order.
        ad.a(container, null, Arrays.asList(button));
        ad.a(container, () -> null, Arrays.asList(button));
        assertEquals(Arrays.asList(AdErrorType.NO_MEDIAVIEW_IN_NATIVEAD.name(),
                AdErrorType.UNSUPPORTED_AD_ASSET_NATIVEAD.name()), events.heard);

        ad.a(container, mediaView, Arrays.asList(button));
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        // After idling, a task is still scheduled, and the release step later has to clear it.
        looper.idle();
        assertTrue(looper.getNextScheduledTaskTime().toMillis() > 0);
        // A touch down and up are dispatched before the click, as a real tap would produce them.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 1, 1, 0));
        // The exception is caught so the checks below can see the effects that happened before it.
        try {
            button.performClick();
        } catch (IllegalArgumentException loggingStop) {
        }
        assertEquals(Arrays.asList(adapter), clicks);
        // The next started activity carries the ad's link as its data.
        assertEquals(Uri.parse("http://127.0.0.1/app"),
                Shadows.shadowOf(activity.getApplication()).getNextStartedActivity().getData());

        // After I(), idling half a second leaves no scheduled task, and a further click is not
        // forwarded, so the click count stays at one.
        ad.I();
        looper.idleFor(Duration.ofMillis(500));
        assertEquals(0, looper.getNextScheduledTaskTime().toMillis());
        button.performClick();
        assertEquals(1, clicks.size());
    }

    // A template style's keys are hidden (""), so reading one from JSON stops at the first colour;
    // an ad whose style can't be read keeps the default one.
    @Test
    public void imagesRatingsAndTemplateStyles() throws Exception {
        // A null object gives a null image. A rating of 0 gives null, while 3.0 comes back through
        // b().
        assertEquals("https://cdn/image.png", g.a(new JSONObject().put("", "https://cdn/image.png")).a());
        assertNull(g.a(null));
        assertEquals(3.0, i.a(new JSONObject().put("", 3.0)).b(), 0);
        assertNull(i.a(new JSONObject().put("", 0)));

        try {
            // A template style built from an empty object throws JSONException instead of falling
            // back to defaults.
            new j(new JSONObject());
            fail();
        } catch (JSONException expected) {
        }
        Context context = RuntimeEnvironment.getApplication();
        // An ad with an unreadable style object keeps the default style, compared through b().
        assertEquals(new j().b(), wrap(context, new JSONObject().put("", new JSONObject())).k().b());
    }
}
