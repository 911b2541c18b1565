/*
 * Writes settings JSON through a.G(context).a(...) and reads it back through the static getters on
 * `a`. It checks the defaults and how one stored string converts for each getter. Settings.reset
 * runs before each test, so every test starts from the defaults.
 */
package com.facebook.ads.internal.n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.facebook.ads.internal.testing.Settings;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void bind() throws Exception {
        Settings.reset();
    }

    // Every setting's key is hidden (""), so each getter reads the one value stored under "".
    @Test
    public void storesTheSettingsAndReadsThemBack() throws Exception {
        // Defaults before anything is stored: 100, the passed fallback of 500, 300000, and an
        // empty list.
        assertEquals(100, a.m(context));
        assertEquals(500L, a.G(context).a("", 500L));
        assertEquals(300000L, a.o(context));
        assertTrue(a.k(context).isEmpty());

        a.G(context).a("{\"\":\"42\"}");
        assertEquals(42, a.m(context));
        assertEquals(42, a.l(context));
        // A stored 42 comes back from o as 42000, so that getter scales by 1000, just as its
        // default of 300000 matches 300. The same value gives false from j and leaves k empty.
        assertEquals(42000L, a.o(context));
        assertEquals("42", a.z(context));
        assertFalse(a.j(context));
        assertTrue(a.k(context).isEmpty());

        a.G(context).a("{\"\":\"250\"}");
        // m refuses 250 and falls back to 100, while p returns 250, so m has a limit that lies
        // between 42 and 250.
        assertEquals(100, a.m(context));
        assertEquals(250, a.p(context));

        // A JSON array held inside a string gives a two-element list from k.
        a.G(context).a("{\"\":\"[\\\"tag1\\\",\\\"tag2\\\"]\"}");
        assertEquals(2, a.k(context).size());
    }

    @Test(expected = JSONException.class)
    public void badJsonIsRefused() throws Exception {
        a.G(context).a((String) null);
        // Text that is not JSON must throw JSONException, as the test's expected attribute
        // requires.
        a.G(context).a("not json");
    }
}
