/*
 * Checks how LogEvent.Builder assembles events, and that WhiteOpsMonitor refuses a decision after
 * being started from an activity. The first test builds one deferred and one immediate event and
 * reads back their parameters, primacy, name presence and category. The second starts the monitor
 * with an activity context and then asks for a decision with the application context.
 */
package com.facebook.ads.internal.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import com.facebook.ads.internal.monitor.WhiteOpsMonitor;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventTest {
    private final Context context = RuntimeEnvironment.getApplication();

    // AdEventLogger.getInstance stops at its uploader's client, whose user agent is read from a
    // system property with a hidden key (""); an event is built as the logger builds it.
    @Test
    public void eventsKeepTheirParametersAndCategory() {
        Map<String, String> params = new HashMap<>();
        params.put("kept", "v");
        // A null value is put here on purpose; the built event is expected to hold only the one
        // non-null entry, so null parameters are dropped.
        params.put("dropped", null);
        LogEvent deferred = new LogEvent.Builder().setName("impression").setValue(0.25).setLabel("session")
                .setParameters(params).setPriority(Priority.DEFERRED)
                .setCategory(EventCategory.fromString("impression")).setReportable(true).build();
        assertEquals(1, deferred.getParameters().size());
        assertEquals("v", deferred.getParameters().get("kept"));
        // DEFERRED priority is expected to give a non-primary event, while IMMEDIATE below gives a
        // primary one.
        assertFalse(deferred.isPrimary());
        assertEquals(EventCategory.IMPRESSION, deferred.getCategory());

        LogEvent immediate = new LogEvent.Builder().setName("click").setPriority(Priority.IMMEDIATE)
                .setCategory(EventCategory.fromString("no such category")).build();
        assertTrue(immediate.isPrimary());
        assertTrue(immediate.hasName());
        assertEquals(EventCategory.GENERAL, immediate.getCategory());
        // No parameters were set on this builder, yet the event is expected to hold exactly one.
        assertEquals(1, immediate.getParameters().size());
        // Without setName the event reports no name, whatever its priority.
        assertFalse(new LogEvent.Builder().setPriority(Priority.DEFAULT).build().hasName());
    }

    // Starting the monitor for an application stops at its proxy URL, which is hidden (""), and
    // the report of that failure stops at RequestInfoBuilder.collectParams. An activity starts nothing,
    // and a decision is refused while the monitor has not started.
    @Test
    public void monitorStartsOnlyForAnApplicationAndDecidesOnlyOnceStarted() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        WhiteOpsMonitor.start(activity);
        // The category is passed in EventCategory's string form and the event id is arbitrary;
        // only the refusal is checked.
        assertFalse(WhiteOpsMonitor.sendDecision(context, EventCategory.INTERACTION.toString(), "event-1"));
    }
}
