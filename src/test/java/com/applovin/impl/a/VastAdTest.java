/*
 * Robolectric tests that build an ad through the call chain from a.ar() with fixed trackers, three
 * media files and an optional companion. They check which tracker set each event type yields,
 * which media file the settings pick, how equality behaves, and how a companion is parsed and
 * merged.
 */
package com.applovin.impl.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;
import com.applovin.impl.sdk.AppLovinSdkImpl;
import com.applovin.impl.sdk.ga;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VastAdTest {
    /**
     * ad() passes these as HIGH, LOW, MID; since LOW is expected when nothing is set, the pick is
     * not simply the first entry.
     */
    private static final r LOW = new r(Uri.parse("https://cdn/low.mp4"), 300, false);
    private static final r MID = new r(Uri.parse("https://cdn/mid.mp4"), 900, false);
    private static final r HIGH = new r(Uri.parse("https://cdn/high.mp4"), 2500, true);

    /**
     * A HashSet, so the assertions compare tracker sets regardless of order and duplicates.
     */
    private static Set<l> trackers(String... urls) {
        Set<l> set = new HashSet<>();
        for (String url : urls) {
            set.add(new l(url));
        }
        return set;
    }

    private static a ad(AppLovinSdkImpl sdk, f companion) throws Exception {
        Map<String, Set<l>> events = new HashMap<>();
        events.put("start", trackers("https://t/start"));
        events.put("complete", trackers("https://t/complete"));
        // Only start and complete have trackers; the test asks for pause too and expects nothing
        // for it.
        o video = new o(Arrays.asList(HIGH, LOW, MID), Uri.parse("https://click/here"),
                trackers("https://t/click"), events);
        return a.ar().a(new JSONObject()).b(new JSONObject()).a(sdk).a(7L)
                .a("title").b("description").a(trackers("https://t/error")).b(trackers("https://t/impression"))
                .a(companion).a(new k("server", "2.0")).a(video).a();
    }

    private static ga companionNode(String size, String clickUrl, String event, String eventUrl) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("", size);
        ga tracking = new ga("Tracking", Collections.singletonMap("event", event), eventUrl);
        return new ga("Companion", attributes, null)
                .a(new ga("", null, clickUrl))
                .a(new ga("StaticResource", null, " https://cdn/banner.png "))
                .a(new ga("TrackingEvents", null, null).a(tracking));
    }

    @Test
    public void builtAdAnswersTrackersMediaAndClickThrough() throws Exception {
        AppLovinSdkImpl sdk = new AppLovinSdkImpl(new JSONObject().put("", 2));
        f companion = f.a(companionNode("300", "https://companion/click", "creativeView", "https://t/view"), null, null, sdk);
        a ad = ad(sdk, companion);

        // Each event type yields its own set: impression and error ignore the extra string, the
        // companion click returns the companion's click URL, and video events are looked up by
        // name.
        assertEquals(trackers("https://t/impression"), ad.a(e.a, "ignored"));
        assertEquals(trackers("https://t/click"), ad.a(e.b, (String) null));
        assertEquals(trackers("https://companion/click"), ad.a(e.c, (String) null));
        assertEquals(trackers("https://t/start", "https://t/complete"), ad.a(e.d, new String[]{"start", "complete", "pause"}));
        assertEquals(trackers("https://t/view"), ad.a(e.e, "creativeView"));
        // An empty name array yields an empty set, not null.
        assertTrue(ad.a(e.e, new String[0]).isEmpty());
        assertEquals(trackers("https://t/error"), ad.a(e.f, "ignored"));

        // With setting 2, HIGH is chosen and d() equals HIGH.b(); b() is true here and false with
        // MID, whose last constructor argument is false.
        assertSame(HIGH, ad.c());
        assertEquals(HIGH.b(), ad.d());
        assertTrue(ad.b());
        assertTrue(ad.f());
        assertEquals(Uri.parse("https://click/here"), ad.g());
        assertTrue(ad.F());
        assertSame(companion, ad.e());
        assertEquals(7L, ad.l());
    }

    @Test
    public void qualityFallsBackAndEqualityFollowsTheParts() throws Exception {
        AppLovinSdkImpl unset = new AppLovinSdkImpl(null);
        AppLovinSdkImpl outOfRange = new AppLovinSdkImpl(new JSONObject().put("", 9));
        AppLovinSdkImpl middle = new AppLovinSdkImpl(new JSONObject().put("", 1));
        // Unset and out-of-range settings both fall back to LOW, while 1 gives MID.
        assertSame(LOW, ad(unset, null).c());
        assertSame(LOW, ad(outOfRange, null).c());
        assertSame(MID, ad(middle, null).c());
        assertFalse(ad(middle, null).b());

        // Ads built with different settings still compare equal, with equal hashes, so the chosen
        // media is not part of equality; an ad missing the title, trackers, companion and video is
        // not equal.
        assertEquals(ad(unset, null), ad(middle, null));
        assertEquals(ad(unset, null).hashCode(), ad(middle, null).hashCode());
        a other = a.ar().a(new JSONObject()).b(new JSONObject()).a(unset).a(7L).a();
        assertNotEquals(ad(unset, null), other);
        // Without a video, the media, click-through checks and event trackers come back as null,
        // false or empty rather than throwing.
        assertNull(other.c());
        assertFalse(other.f());
        assertFalse(other.F());
        assertTrue(other.a(e.b, "x").isEmpty());
        try {
            // A null SDK is refused as soon as it is passed, before a() builds anything.
            a.ar().a((AppLovinSdkImpl) null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void companionIsParsedThenMergedWithASecondNode() {
        AppLovinSdkImpl sdk = new AppLovinSdkImpl(null);
        // Built from a set holding only "https"; the http tracker in the second node is the one
        // expected to vanish.
        g httpsOnly = new g(Collections.singleton("https"));
        f companion = f.a(companionNode("300", "https://first/click", "creativeView", "https://t/first"), null, httpsOnly, sdk);
        assertEquals(Uri.parse("https://first/click"), companion.a());
        assertNotNull(companion.b());

        // Merging into an existing companion returns that same object: its click-through stays the
        // first one, the click trackers gain the second URL, and the http event URL is not added.
        f merged = f.a(companionNode("x", "https://second/click", "creativeView", "http://t/dropped"), companion, httpsOnly, sdk);
        assertSame(companion, merged);
        assertEquals(Uri.parse("https://first/click"), merged.a());
        assertEquals(trackers("https://first/click", "https://second/click"), merged.c());
        assertEquals(trackers("https://t/first"), merged.d().get("creativeView"));

        // The same content with size "x" gives a companion that is not equal to the one sized 300.
        f noSize = f.a(companionNode("x", "https://first/click", "creativeView", "https://t/first"), null, httpsOnly, sdk);
        assertNotEquals(companion, noSize);
        try {
            // A null node or a null SDK is rejected with IllegalArgumentException.
            f.a(null, null, null, sdk);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            f.a(companionNode("1", "u", "e", "u"), null, null, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
