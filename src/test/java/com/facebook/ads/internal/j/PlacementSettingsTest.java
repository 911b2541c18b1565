/*
 * Parses placement settings from JSON with d.a and checks the parsed placement type and the
 * defaults kept for every other setting.
 */
package com.facebook.ads.internal.j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.facebook.ads.internal.protocol.AdPlacementType;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlacementSettingsTest {
    // The keys are hidden (""), so only the first setting, the placement type, can match one.
    @Test
    public void parsesThePlacementTypeAndKeepsTheDefaults() throws Exception {
        // The unmatched "unknown" key is expected to be ignored, so every other getter returns its
        // default, such as 20000 and 3600000.
        d banner = d.a(new JSONObject().put("", "native_banner").put("unknown", "x"));
        assertEquals(AdPlacementType.NATIVE_BANNER, banner.b());
        assertEquals(1, banner.f());
        assertEquals(20000L, banner.d());
        assertEquals(1000, banner.i());
        assertEquals(200, banner.k());
        assertEquals(3600000, banner.l());
        assertFalse(banner.e());

        // Matching ignores case: "native_banner" and "NATIVE" both resolve. "interstitial" is
        // expected to give UNKNOWN, and a null JSON gives null rather than an object.
        assertEquals(AdPlacementType.UNKNOWN, d.a(new JSONObject().put("", "interstitial")).b());
        assertEquals(AdPlacementType.NATIVE, d.a(new JSONObject().put("", "NATIVE")).b());
        assertNull(d.a(null));
    }
}
