/*
 * Robolectric tests for config parsing: an ad item's labels, tracking URLs grouped by type, and a
 * stored setting that survives blobs that cannot be fully read.
 */
package com.facebook.ads.internal.adapters.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import com.facebook.ads.internal.c.a;
import com.facebook.ads.internal.settings.TrackingConfig;
import com.facebook.ads.internal.settings.UrlType;
import com.facebook.ads.internal.testing.Settings;
import java.util.Arrays;
import java.util.Collections;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    /**
     * Application context from Robolectric, used for the preference files.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    // AdSlotConfig.fromJson and k.a stop at AdColorScheme, whose default colours parse hidden
    // strings (""); an item is parsed before that point. Its keys are "" too.
    @Test
    public void parsesAnItemsLabels() throws Exception {
        assertEquals("Sponsored", AdItem.fromJson(new JSONObject().put("", "Sponsored")).getLabels().getFirst());
    }

    @Test
    public void groupsTrackingUrlsByType() throws Exception {
        // Mixed input: two impressions, one click, an unknown type and a plain string that is not
        // an object.
        JSONArray urls = new JSONArray().put(new JSONObject().put("", "impression")).put(new JSONObject().put("", "click"))
                .put(new JSONObject().put("", "impression")).put(new JSONObject().put("", "other")).put("not an object");
        TrackingConfig config = new TrackingConfig("ad", new JSONObject(), urls);
        // Impressions keep their input order and repeats; the unknown type and the non-object
        // entry land in neither list.
        assertEquals(Arrays.asList("impression", "impression"), config.getUrls(UrlType.IMPRESSION));
        assertEquals(Collections.singletonList("click"), config.getUrls(UrlType.CLICK));
        // With no URL array, the lookup returns null, not an empty list.
        assertNull(new TrackingConfig("ad", new JSONObject(), null).getUrls(UrlType.CLICK));
    }

    // The blob's fifteen keys and the settings' keys are all hidden (""), and both stores use the one
    // preference file named "". A blob under "" reaches the parse of its lists, whose entries can't
    // be read, so it is refused; the sampling rate 0 keeps the refusal from being reported, where it
    // would stop at RequestInfoBuilder.collectParams. The setting stored under "" stays as it was.
    @Test
    public void configBlobWithoutReadableListsIsRefused() throws Exception {
        // Reset before and after, so the shared settings do not leak into other tests.
        Settings.reset();
        // Stores the setting that the refused blobs must leave alone.
        com.facebook.ads.internal.n.a.G(context).a("{\"\":\"0\"}");
        a.a(context, "{\"other\":\"1\"}");
        a.a(context, "{\"\":\"[]\"}");
        a.a(context, "{\"\":\"[{\\\"\\\":1}]\"}");
        // Still "0" after all three blobs, so none of them overwrote it.
        assertEquals("0", context.getSharedPreferences("", Context.MODE_PRIVATE).getString("", null));
        Settings.reset();
    }
}
