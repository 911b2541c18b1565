package com.facebook.ads.internal.view.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowserViewsTest {
    @Test
    public void toolbarShowsTitleAndHostAndDisablesTheButtonWithoutUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        a toolbar = new a(activity);
        final int[] closed = {0};
        toolbar.setListener(() -> closed[0]++);
        toolbar.setTitle("Landing page");
        toolbar.setUrl("https://example.org/path");

        e titleBar = (e) toolbar.getChildAt(1);
        TextView title = (TextView) titleBar.getChildAt(0);
        TextView host = (TextView) titleBar.getChildAt(1);
        assertEquals("Landing page", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("example.org", host.getText().toString());
        ImageView openInBrowser = (ImageView) toolbar.getChildAt(2);
        assertTrue(openInBrowser.isEnabled());

        toolbar.setUrl("");
        assertFalse(openInBrowser.isEnabled());
        assertEquals(View.GONE, host.getVisibility());
        toolbar.setTitle(null);
        assertEquals(View.GONE, title.getVisibility());

        toolbar.getChildAt(0).performClick();
        assertEquals(1, closed[0]);
    }

    // The timing URLs' prefixes are hidden (""), so every URL goes to the first timing.
    @Test
    public void navigationTimingsComeFromUrlsAndTheEventRecordMapsItsValues() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> seen = new ArrayList<>();
        f browser = new f(activity) {
            @Override
            public void a(long time) {
                seen.add("a" + time);
            }

            @Override
            public void a(String script) {
                seen.add("script");
            }
        };
        d probe = new d(browser);
        probe.a("1500");
        probe.a("https://example.org");
        probe.a();
        probe.a(false);
        probe.a("2500");
        assertEquals(java.util.Arrays.asList("a1500", "a-1", "script"), seen);

        Map<String, String> record = new c.a("page").a(1).b(2).c(3).d(4).e(5).f(6).g(7).a().a();
        assertFalse(record.isEmpty());
    }
}
