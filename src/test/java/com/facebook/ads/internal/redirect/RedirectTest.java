/*
 * Runs link and click handling under Robolectric with a RecordingLogger that turns every analytics
 * call into text. Started activities are read back from the shadow application, tasks are built
 * and executed directly, and AppSessionTracker is driven through a real activity lifecycle. The
 * logger's list is compared by position, so each test depends on the exact order of calls.
 */
package com.facebook.ads.internal.redirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import com.facebook.ads.internal.loading.model.LoadType;
import com.facebook.ads.internal.s.c.g;
import com.facebook.ads.internal.testing.RecordingLogger;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class RedirectTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final RecordingLogger logger = new RecordingLogger();

    // The intent action and category are hidden (""); the host runs whatever intent is started.
    @Test
    public void linksOpenInANewTask() {
        ShadowApplication shadow = Shadows.shadowOf(context);
        // Starting from an application context rather than an activity needs
        // FLAG_ACTIVITY_NEW_TASK, which the check below requires on the started intent.
        g.a(new g(), context, Uri.parse("https://example.org/landing"), "placement");
        Intent opened = shadow.getNextStartedActivity();
        assertEquals(Uri.parse("https://example.org/landing"), opened.getData());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The market URI yields a task of type REDIRECT, and its execute starts an activity on
        // that same URI.
        BaseTask track = BaseTask.forUri(context, logger, "placement", Uri.parse("market://details?id=app"), null, null);
        assertEquals(LoadType.REDIRECT, track.getType());
        track.execute();
        assertEquals(Uri.parse("market://details?id=app"), shadow.getNextStartedActivity().getData());
    }

    // The task's hosts are hidden (""), so the click URI's tasks are started directly here.
    @Test
    public void clicksAreTrackedAndAMissingLinkIsAnError() {
        BaseTask open = new OpenBrowserTask(context, logger, "placement", Uri.parse("ad://open?x=1"),
                Collections.singletonMap("x", "1"));
        // OpenBrowserTask reports no LoadType at all.
        assertNull(open.getType());
        open.execute();
        // The line shows category INTERACTION, priority DEFAULT and the parameter map passed in,
        // in the format RecordingLogger writes.
        assertEquals("logCategorized INTERACTION DEFAULT placement {x=1}", logger.calls.get(0));

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create().start().resume();
        AppSessionTracker session = AppSessionTracker.create(logger, controller.get());
        new ResolveRedirectTask(context, logger, "placement", Uri.parse("ad://resolve"),
                Collections.singletonMap("y", "2"), session).execute();
        // The resolve task logs its parameters as a plain event; stopping the session then adds a
        // third call whose parameters end in an ERROR value.
        assertEquals("logEvent placement {y=2}", logger.calls.get(1));
        session.stop();
        assertTrue(logger.calls.get(2).endsWith("=ERROR}"));
    }

    @Test
    public void sessionAwayFromTheAppIsLoggedWhenTheActivityResumes() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create().start().resume();
        AppSessionTracker tracker = AppSessionTracker.create(logger, controller.get());
        tracker.start("session-1");
        // Pausing and stopping the activity logs nothing; the session is written only when the
        // activity comes back.
        controller.pause().stop();
        assertTrue(logger.calls.isEmpty());
        controller.restart().start().resume();
        // Exactly one logEvent follows the resume, named by the id given to start.
        assertEquals(1, logger.calls.size());
        assertTrue(logger.calls.get(0).startsWith("logEvent session-1 "));
    }
}
