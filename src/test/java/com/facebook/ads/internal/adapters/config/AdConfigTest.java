package com.facebook.ads.internal.adapters.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
    private final Context context = RuntimeEnvironment.getApplication();

    // AdSlotConfig.fromJson and k.a stop at AdColorScheme, whose default colours parse hidden
    // strings (""); an item is parsed before that point. Its keys are "" too.
    @Test
    public void parsesAnItemWithTextsLabelsAndButton() throws Exception {
        AdItem item = AdItem.fromJson(new JSONObject().put("", true));
        assertEquals("true", item.getTitle().getTitle());
        assertEquals("true", item.getTitle().getBody());
        assertEquals("true", item.getLabels().getFirst());
        assertTrue(item.getButton().isCtaEnabled());
        assertTrue(item.getButton().isSkippable());
        assertEquals(0, item.getButton().getCtaDelay());
        assertNull(item.getButton().getButtonText());

        AdItem plain = AdItem.fromJson(new JSONObject().put("", "text"));
        assertFalse(plain.getButton().isCtaEnabled());
        assertEquals("text", plain.getButton().getLinkUrl());
    }

    @Test
    public void groupsTrackingUrlsByType() throws Exception {
        JSONArray urls = new JSONArray().put(new JSONObject().put("", "impression")).put(new JSONObject().put("", "click"))
                .put(new JSONObject().put("", "impression")).put(new JSONObject().put("", "other")).put("not an object");
        TrackingConfig config = new TrackingConfig("ad", new JSONObject(), urls);
        assertEquals(Arrays.asList("impression", "impression"), config.getUrls(UrlType.IMPRESSION));
        assertEquals(Collections.singletonList("click"), config.getUrls(UrlType.CLICK));
        assertNull(new TrackingConfig("ad", new JSONObject(), null).getUrls(UrlType.CLICK));
    }

    // The blob's fifteen keys are all hidden (""), so no blob holds them all and none is stored.
    @Test
    public void configBlobIsStoredOnlyWhenWhole() throws Exception {
        Settings.reset();
        a.a(context, null);
        a.a(context, "");
        a.a(context, "{\"other\":\"1\"}");
        assertEquals(0L, a.a(context));
        assertFalse(a.b(context));
        assertEquals("", a.c(context));
        a.e(context);
        a.h(context);
    }
}
