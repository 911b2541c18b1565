/*
 * Feeds TouchData a down, move and up sequence of MotionEvents inside a FrameLayout and checks
 * what it reports. An untouched instance gives null parameters and an elapsed time of -1. After a
 * full touch it reports a state that depends on the tag of the touched view and on whether down
 * and up hit the same view.
 */
package com.facebook.ads.internal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TouchDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void touch(TouchData data, View parent, View down, View up) {
        // Down and move always go to the same view and only up may differ, which is how
        // VIEW_MISMATCH is produced below; times 0, 5 and 9 keep the events in order.
        data.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0), parent, down);
        data.onTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 12, 12, 0), parent, down);
        data.onTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 12, 12, 0), parent, up);
    }

    // The parameter names are hidden (""), so the map keeps the last value put: the touch state.
    @Test
    public void recordsATouchAndTellsItsState() {
        FrameLayout parent = new FrameLayout(context);
        View button = new View(context);
        View other = new View(context);
        parent.addView(button);
        parent.addView(other);

        TouchData untouched = new TouchData();
        assertNull(untouched.toParams());
        assertFalse(untouched.hasStarted());
        assertEquals(-1, untouched.getElapsedTime());

        TouchData same = new TouchData();
        // Only this instance calls markStart before its touch, and it is the one whose elapsed
        // time is checked as non-negative.
        same.markStart();
        touch(same, parent, button, button);
        assertTrue(same.isInitialized());
        assertTrue(same.getElapsedTime() >= 0);
        assertEquals(String.valueOf(TouchState.UNTAGGED.getValue()), same.toParams().get(""));

        TouchData tagged = new TouchData();
        // This tag stays on button for the mismatch case too, so VIEW_MISMATCH is reported there
        // even though the down view carries an invalid tag.
        button.setTag(TouchState.VIEW_TAG_KEY, "not a state");
        touch(tagged, parent, button, button);
        assertEquals(String.valueOf(TouchState.INVALID_TAG.getValue()), tagged.toParams().get(""));

        TouchData mismatch = new TouchData();
        touch(mismatch, parent, button, other);
        assertEquals(String.valueOf(TouchState.VIEW_MISMATCH.getValue()), mismatch.toParams().get(""));
    }
}
