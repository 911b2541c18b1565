/*
 * Covers the static helpers on `e` and the crash handler set-up. The first test builds a Report
 * from an exception and extra parameters, then checks key bookkeeping through e.a, e.b and e.c.
 * The second checks that CrashHandler hands a crash on to the previous handler and rejects missing
 * arguments, and that installation is settled by the first request. The @After step calls
 * e.b(context) and resets Settings, so state left by one test does not reach the next.
 */
package com.facebook.ads.internal.h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import com.facebook.ads.internal.cache.CrashHandler;
import com.facebook.ads.internal.cache.Report;
import com.facebook.ads.internal.k.a;
import com.facebook.ads.internal.testing.Settings;
import com.facebook.ads.internal.utils.SessionInfo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventCacheTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void clearKeysAndSettings() throws Exception {
        e.b(context);
        Settings.reset();
    }

    // The cache file's name is hidden (""), so it names the files directory itself and no line is
    // written or read back: what runs is the report itself and the key bookkeeping.
    @Test
    public void reportsAnExceptionAndKeepsKeysPendingOrIgnored() {
        // The report is expected to carry the given parameters. Its app id and app version are
        // filled from SessionInfo's session id and sampling rate.
        Report report = e.a(new IllegalStateException("boom"), context, Collections.singletonMap("placement", "p1"));
        assertEquals("p1", report.getParams().get("placement"));
        assertEquals(SessionInfo.getSessionId(), report.getAppId());
        assertEquals(SessionInfo.getSamplingRate(), report.getAppVersion(), 0);

        // k1 is unknown at first. After two e.a calls with k1 and one e.b call with k2, both keys
        // are known, and adding k1 twice does not fail.
        assertFalse(e.c("k1"));
        e.a("k1");
        e.a("k1");
        e.b("k2");
        assertTrue(e.c("k1"));
        assertTrue(e.c("k2"));
        // The context count reads -1 after the single e.b call and -2 after the second, so it
        // drops by one for each e.b call in this setup.
        assertEquals(-1, e.c(context));
        e.b("k1");
        assertEquals(-2, e.c(context));
    }

    @Test
    public void crashHandlerHandsTheCrashOnAndIsInstalledOnce() throws Exception {
        final List<Throwable> handedOn = new ArrayList<>();
        // The previous handler only records what it receives, so the test can check that the same
        // crash object is handed on.
        Thread.UncaughtExceptionHandler previous = (thread, t) -> handedOn.add(t);
        RuntimeException crash = new RuntimeException("crash");
        new CrashHandler(previous, context, Collections.<String, String>emptyMap()).uncaughtException(Thread.currentThread(), crash);
        assertEquals(1, handedOn.size());
        assertSame(crash, handedOn.get(0));
        try {
            // A null context and null parameters are rejected at construction.
            new CrashHandler(previous, null, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }

        // With the crash-report setting on, installing stops at RequestInfoBuilder.collectParams, whose
        // service names are hidden (""). The handler is installed at most once, when first asked: with
        // the setting off then, turning it on later changes nothing.
        Settings.reset();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The first a.a(context).a() call runs with settings reset; the setting is turned on only
        // after it.
        a.a(context).a();
        // The assertion after this line expects j(context) to read true before the second call.
        com.facebook.ads.internal.n.a.G(context).a("{\"\":\"true\"}");
        assertTrue(com.facebook.ads.internal.n.a.j(context));
        a.a(context).a();
        assertSame(before, Thread.getDefaultUncaughtExceptionHandler());
    }
}
