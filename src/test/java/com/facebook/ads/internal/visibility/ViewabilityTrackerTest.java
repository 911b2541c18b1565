/*
 * Exercises ViewabilityTracker under Robolectric. The first test passes views in different states
 * to the static checkViewability and compares b() of each result with ordinals of c. The second
 * starts a polling tracker on the main looper and checks that stop() clears the task it queued.
 * Order matters in the first test: the faded view is checked before and after the app-visibility
 * dispatch and gives a different result each time.
 */
package com.facebook.ads.internal.visibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ViewabilityTrackerTest {
    // A view that passes every check up to its place on screen goes on to the window service, whose
    // name is hidden (""); the states before that are what the tracker tells apart here.
    @Test
    public void viewsThatCantBeSeenAreToldApart() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);

        View detached = new View(activity);
        View hidden = new View(activity);
        View empty = new View(activity);
        View faded = new View(activity);
        hidden.setVisibility(View.GONE);
        faded.setAlpha(0.5f);
        root.addView(hidden, new FrameLayout.LayoutParams(100, 100));
        root.addView(empty, new FrameLayout.LayoutParams(0, 0));
        root.addView(faded, new FrameLayout.LayoutParams(100, 100));
        // The views are added before start, resume and visible so they are attached when checked;
        // detached is never added to root.
        controller.start().resume().visible();
        // This check runs before dispatchAppVisibility, so faded gives c.e here and c.h further
        // down.
        assertEquals(c.e.ordinal(), ViewabilityTracker.checkViewability(faded, 50).b());
        // The host shows the window only when told that the app is visible.
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // Runs the main looper 100 ms forward so the visibility dispatch is handled before the
        // checks below.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        assertEquals(c.c.ordinal(), ViewabilityTracker.checkViewability(null, 50).b());
        assertEquals(c.d.ordinal(), ViewabilityTracker.checkViewability(detached, 50).b());
        // A GONE view that is attached gives the same result as one never attached.
        assertEquals(c.d.ordinal(), ViewabilityTracker.checkViewability(hidden, 50).b());
        // Attached and VISIBLE but sized 0 by 0, so it gets past the checks that stop detached and
        // hidden.
        assertEquals(c.g.ordinal(), ViewabilityTracker.checkViewability(empty, 50).b());
        assertEquals(c.h.ordinal(), ViewabilityTracker.checkViewability(faded, 50).b());
        assertTrue(ViewabilityTracker.checkViewability(faded, 50).d().isEmpty());
    }

    @Test
    public void trackerPollsUntilStoppedAndDescribesItsState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] impressions = {0};
        // The tracked view is never attached to a window, so no impression can fire.
        ViewabilityTracker tracker = new ViewabilityTracker(new View(activity), 50, 1, true,
                new ViewabilityTracker.ViewabilityListener() {
                    @Override
                    public void onImpression() {
                        impressions[0]++;
                    }
                });
        // With 100 ms between polls, the 1 s idle below runs several polls, and the tracker keeps
        // one re-post queued.
        tracker.setIntervalMs(100);
        tracker.start();
        assertFalse(tracker.isStopped());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        assertTrue(looper.getNextScheduledTaskTime().toMillis() > 0);
        // describe() leads with c.d, the same constant the detached view gave in the first test.
        assertTrue(tracker.describe().startsWith(c.d.toString()));
        tracker.stop();
        assertTrue(tracker.isStopped());
        // Zero means stop() removed the queued poll and left nothing on the looper.
        assertEquals(0, looper.getNextScheduledTaskTime().toMillis());
        assertEquals(0, impressions[0]);
    }
}
