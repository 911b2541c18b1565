/*
 * Runs as one Robolectric JUnit test that builds library objects and prints what they report,
 * asserting nothing, so it fails only if a call throws. It makes a video creative from media files
 * and trackers and passes it with an SDK instance into a builder. It then prints the trackers,
 * media file and click-through it gets back. After that it parses placement settings from JSON,
 * checks a hidden view's viewability and feeds one tap to a touch recorder.
 */
package com.example;

import android.app.Activity;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import com.applovin.impl.a.a;
import com.applovin.impl.a.e;
import com.applovin.impl.a.l;
import com.applovin.impl.a.o;
import com.applovin.impl.a.r;
import com.applovin.impl.sdk.AppLovinSdkImpl;
import com.facebook.ads.internal.j.d;
import com.facebook.ads.internal.utils.TouchData;
import com.facebook.ads.internal.visibility.ViewabilityTracker;
import com.facebook.ads.internal.visibility.c;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A short tour of the library as an app would use it; it prints what each part computes. */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {
    @Test
    public void run() throws Exception {
        // A VAST video ad built from its parts, asked for its trackers and its media file.
        o video = new o(
                Arrays.asList(new r(Uri.parse("https://cdn.example/low.mp4"), 400, false),
                        new r(Uri.parse("https://cdn.example/high.mp4"), 2000, false)),
                Uri.parse("https://advertiser.example/landing"),
                new HashSet<>(Collections.singleton(new l("https://track.example/click"))),
                Collections.singletonMap("start", Collections.singleton(new l("https://track.example/start"))));
        AppLovinSdkImpl sdk = new AppLovinSdkImpl(new JSONObject().put("", 2));
        a vast = a.ar().a(new JSONObject()).b(new JSONObject()).a(sdk).a(42L).a(video)
                .b(new HashSet<>(Collections.singleton(new l("https://track.example/impression")))).a();
        System.out.println("VAST impression trackers: " + vast.a(e.a, (String) null));
        System.out.println("VAST start trackers:      " + vast.a(e.d, "start"));
        System.out.println("VAST media file:          " + vast.d());
        System.out.println("VAST click-through:       " + vast.g());

        // Placement settings parsed from the server's JSON (its keys are hidden, so only the
        // placement type is read; the rest keep their defaults).
        d settings = d.a(new JSONObject().put("", "native_banner"));
        System.out.println("Placement type: " + settings.b() + ", refresh " + settings.d() + " ms, valid "
                + settings.l() + " ms");

        // A viewability check of a view that is not shown.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        View hidden = new View(activity);
        // GONE is set before the view joins the hierarchy, so it is attached yet never shown.
        hidden.setVisibility(View.GONE);
        root.addView(hidden);
        // The number from b() is used as an index into c.values(), so it must lie inside that
        // enum's range or the lookup throws ArrayIndexOutOfBoundsException.
        int state = ViewabilityTracker.checkViewability(hidden, 50).b();
        System.out.println("Viewability of a hidden view: state " + c.values()[state]);

        // The parameters recorded for a tap on a view.
        View button = new View(activity);
        root.addView(button);
        TouchData touch = new TouchData();
        touch.markStart();
        // Both events sit at (5, 5); the second argument of MotionEvent.obtain is the event time,
        // so the up event comes 40 ms after the down at 0.
        touch.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0), root, button);
        touch.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 5, 5, 0), root, button);
        System.out.println("Touch parameters: " + touch.toParams());
    }
}
