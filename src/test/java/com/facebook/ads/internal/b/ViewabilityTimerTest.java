/*
 * Feeds timestamped viewability samples through recording thresholds and checks when each
 * threshold reports its end, and whether it reports one at all. Threshold fixes the first
 * constructor argument at 0.5 and logs every end callback as a string, so each assertion compares
 * those strings. The first test passes samples to `d` directly. The second builds `a` from an
 * unattached view and two thresholds, calls its no-argument `a()` once, and only then samples.
 */
package com.facebook.ads.internal.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewabilityTimerTest {
    /**
     * Records each end callback as one string, so a test can check both how many ends happened and
     * the values of each. A test that expects no end checks that the list stays empty.
     */
    private static class Threshold extends b {
        final List<String> ends = new ArrayList<>();

        Threshold(double timeLimit, double requiredTime, boolean continuous) {
            super(0.5, timeLimit, requiredTime, continuous);
        }

        @Override
        public void a(boolean finished, boolean reached, c timer) {
            // The time comes from the callback timer's c().f(). In the first test it equals the
            // timestamp of the sample that ended the watch, for example 4.0 in the continuous
            // case.
            ends.add(finished + " " + reached + " " + timer.c().f());
        }
    }

    @Test
    public void thresholdIsReachedByContinuousOrTotalSeenTime() {
        // Continuous case, needing 2 units: the samples at 0 and 1 are at full ratio, and the 0.2
        // sample at 2 is below 0.5 and breaks the run. After 3 the run is one step long, so the
        // end is expected at 4 with reached true. The later sample at 5 must not add a second end.
        Threshold continuous = new Threshold(-1, 2, true);
        d track = new d(continuous);
        track.a(0, 1.0);
        track.a(1, 1.0);
        track.a(2, 0.2);
        track.a(3, 1.0);
        assertTrue(continuous.ends.isEmpty());
        track.a(4, 1.0);
        assertEquals(Collections.singletonList("true true 4.0"), continuous.ends);
        track.a(5, 1.0);
        assertEquals(1, continuous.ends.size());

        // Summed case with the same samples: the end is expected already at 3.0, so the low sample
        // at 2 does not reset the progress gathered at 0 and 1.
        Threshold total = new Threshold(-1, 2, false);
        d summed = new d(total);
        summed.a(0, 1.0);
        summed.a(1, 1.0);
        summed.a(2, 0.2);
        summed.a(3, 1.0);
        assertEquals(Collections.singletonList("true true 3.0"), total.ends);
    }

    // Each sample checks the view's viewability; this view is not attached, so it is never seen
    // and the watch gives up after its time limit. The saved state's keys are hidden (""), so they
    // collide and the state can't be restored.
    @Test
    public void watchGivesUpWhenNothingIsSeen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // giveUp has a time limit of 2 and needs 1 unit. never has a limit of -1 and is expected
        // to report nothing over the same samples.
        Threshold giveUp = new Threshold(2, 1, false);
        Threshold never = new Threshold(-1, 1, false);
        a timers = new a(new View(activity), java.util.Arrays.<b>asList(giveUp, never));
        timers.a();
        for (int second = 0; second <= 3; second++) {
            timers.a(second, 1.0);
        }
        // Expected end: finished but not reached, at 3.0, the sample after the limit of 2.
        assertEquals(Collections.singletonList("true false 3.0"), giveUp.ends);
        assertTrue(never.ends.isEmpty());
        assertEquals(3.0, timers.c().c().f(), 0);
        assertEquals(0.0, timers.c().c().g(), 0);
    }
}
