/*
 * Pins small static helpers to fixed outputs for chosen inputs: long and short text, an exception,
 * a list with a separator, stack frames, bytes, a long, sizes, class names and null or empty maps.
 * The executor test counts down latches from each shared executor and from n's thread factory, and
 * waits at most five seconds so a task that never runs fails the test instead of hanging it.
 */
package com.facebook.ads.internal.s.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.AsyncTask;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void textHexAndNumbers() throws Exception {
        // A string of 100 'a' characters comes back as 90 characters, while "short" passes through
        // unchanged.
        String longText = new String(new char[100]).replace('\0', 'a');
        assertEquals(90, s.a(longText).length());
        assertEquals("short", s.a("short"));
        assertTrue(s.a(new IllegalStateException("why")).contains("IllegalStateException: why"));
        // The separator follows every element, the last one included.
        assertEquals("t1,t2,", s.a(Arrays.asList("t1", "t2"), ","));
        assertEquals(2, new JSONArray(s.a(new StackTraceElement[]{new StackTraceElement("C", "m", "F", 1), new StackTraceElement("D", "n", "G", 2)})).length());
        // Bytes 0, 255 and 26 give zero-padded lowercase pairs, with 255 read as unsigned.
        assertEquals("00ff1a", i.a(new byte[]{0, (byte) 255, 26}));
        assertEquals("1234", v.a(1234L));
        // 640 by 640 is accepted and 700 by 100 is not; the name check accepts a loadable class
        // and rejects an unknown one.
        assertTrue(h.a(640, 640));
        assertFalse(h.a(700, 100));
        assertTrue(h.a("java.lang.String"));
        assertFalse(h.a("no.such.Type"));
    }

    // The keyguard and window checks find their services and read their maps under hidden names
    // (""); what runs whatever the names is how they treat a missing context or an empty map.
    @Test
    public void keyguardAndWindowChecksWithoutAnythingToRead() {
        // A null context yields an empty result, and null or empty maps yield false, not an
        // exception.
        assertTrue(com.facebook.ads.internal.s.e.b.a((Context) null).isEmpty());
        assertFalse(aa.a((Map<String, String>) null));
        assertFalse(aa.b(Collections.<String, String>emptyMap()));
    }

    @Test
    public void executorsRunTheirTasks() throws Exception {
        // Three countdowns, one from each of the two executors and one from a thread made by n,
        // must all arrive.
        final CountDownLatch done = new CountDownLatch(3);
        p.a.execute(done::countDown);
        p.b.execute(done::countDown);
        new n().newThread(done::countDown).start();
        assertTrue(done.await(5, TimeUnit.SECONDS));

        final CountDownLatch ran = new CountDownLatch(1);
        // The latch only drops if the "x" passed to d.a reaches doInBackground as params[0].
        d.a(p.b, new AsyncTask<String, Void, Void>() {
            @Override
            protected Void doInBackground(String... params) {
                if ("x".equals(params[0])) {
                    ran.countDown();
                }
                return null;
            }
        }, "x");
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
