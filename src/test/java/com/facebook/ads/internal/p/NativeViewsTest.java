/*
 * Builds the native template views and the video driver and checks their layout and playback. The
 * first test runs `a` for every value of `k` and measures the container height, the child order
 * and the last section's height against dp sizes. It also counts how many clickable views the
 * adapter registered. The second gives the shadow media player one playable and one failing
 * source. It then drives `c` through its calls and checks the video state after each step, and the
 * error the ad's listener receives.
 */
package com.facebook.ads.internal.p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.internal.view.component.h;
import com.facebook.ads.internal.view.g.d.d;
import com.facebook.ads.internal.protocol.AdErrorType;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class NativeViewsTest {
    /**
     * Keeps every clickable-view list it is given after calling through, so the test can check
     * there was exactly one registration and count its views.
     */
    private static class Ad extends com.facebook.ads.internal.adapters.j {
        final List<List<View>> registrations = new ArrayList<>();

        Ad(Context context, JSONObject json) {
            super(context, json, null);
        }

        @Override
        public void a(View container, List<View> clickableViews) {
            super.a(container, clickableViews);
            registrations.add(clickableViews);
        }
    }

    /**
     * Converts dp to pixels with the display density and rounds, so 110 dp at density 2.0 gives
     * 220.
     */
    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    @Test
    public void templatesLayOutTheirPartsAndRegisterTheAd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (k type : k.values()) {
            Ad adapter = new Ad(activity, new JSONObject().put("", "Great app"));
            e ad = new e(activity, adapter, null, null);
            RelativeLayout container = new RelativeLayout(activity);
            RelativeLayout adChoices = new RelativeLayout(activity);
            adChoices.setLayoutParams(new RelativeLayout.LayoutParams(10, 10));
            MediaView media = new MediaView(activity);
            new a(activity, ad, container, adChoices, media, new AdIconView(activity), type, new j());

            // The container height is type.b() in dp, so each type fixes the template's total
            // height.
            assertEquals(dp(activity, type.b()), container.getLayoutParams().height);
            ViewGroup frame = (ViewGroup) container.getChildAt(0);
            assertSame(adChoices, frame.getChildAt(1));
            LinearLayout column = (LinearLayout) frame.getChildAt(0);
            View section = column.getChildAt(column.getChildCount() - 1);
            // Types c and d carry a 180 dp media area; the others have none.
            int mediaHeight = type == k.c || type == k.d ? 180 : 0;
            // Type d has three children in the column, the first a component h; type c has two;
            // every other type has one.
            assertEquals(type == k.d ? 3 : type == k.c ? 2 : 1, column.getChildCount());
            assertTrue(type != k.d || column.getChildAt(0) instanceof h);
            // For d the last section is fixed at 110 dp. Otherwise it is b() minus the media
            // height, so if b() were 300 with media, it would be 120 dp.
            assertEquals(type == k.d ? dp(activity, 110) : dp(activity, type.b() - mediaHeight),
                    section.getLayoutParams().height);
            assertEquals(1, adapter.registrations.size());
            // A media area adds one registered view: four instead of three.
            assertEquals(mediaHeight > 0 ? 4 : 3, adapter.registrations.get(0).size());
        }
    }

    // The video tracker's check stops for a view really on screen, as the window service's name is
    // hidden (""); the video plays the ad's URL, a tap toggles it, and a broken one reaches the ad's listener.
    @Test
    public void videoPlaysTheAdsUrlAndTellsTheAd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Uri uri = Uri.parse("https://cdn/video.mp4");
        Uri brokenUri = Uri.parse("https://cdn/broken.mp4");
        // The good source is given a 5000 ms duration, and the broken one throws IOException when
        // set as a data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.addException(DataSource.toDataSource(activity, brokenUri), new IOException());
        MediaView host = new MediaView(activity);
        // The video view is taken from the media view, so the driver and the test observe the same
        // state.
        com.facebook.ads.internal.view.j video = (com.facebook.ads.internal.view.j) host.getAdContentsView();
        c driver = new c(activity, host);
        e ad = new e(activity, new com.facebook.ads.internal.adapters.j(activity, new JSONObject().put("", uri), null), null, null);
        driver.a(ad);
        // b(), c() and f() run in this order before the looper is idled, and the state is then
        // expected to be d.c.
        driver.b();
        driver.c();
        driver.f();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(d.c, video.getState());

        View surface = video.getVideoView();
        // Each tap ends in ACTION_UP: the first moves the state to d.d, the second to d.e.
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(d.d, video.getState());
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(d.e, video.getState());
        // d() and a() run before the driver is handed another ad.
        driver.d();
        driver.a();

        e broken = new e(activity, new com.facebook.ads.internal.adapters.j(activity, new JSONObject().put("", brokenUri), null), null, null);
        NativeAdTest.Events events = new NativeAdTest.Events();
        broken.a(events);
        // Handing over an ad whose source fails sets state d.f and sends BROKEN_MEDIA_ERROR to
        // that ad's listener.
        driver.a(broken);
        assertEquals(d.f, video.getState());
        assertEquals(Arrays.asList(AdErrorType.BROKEN_MEDIA_ERROR.name()), events.heard);
    }
}
