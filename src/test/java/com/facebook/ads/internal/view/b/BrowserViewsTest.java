/*
 * Builds view classes a and f inside a Robolectric activity and inspects them. The first test
 * reaches children by position, so it depends on the order they are added: a clickable child, an e
 * with two TextViews, then an ImageView. The second test loads pages with shadow callbacks that
 * complete every load, idles the main looper so queued work runs, and checks whether any
 * JavaScript was evaluated.
 */
package com.facebook.ads.internal.view.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BrowserViewsTest {
    @Test
    public void toolbarShowsTitleAndHostAndDisablesTheButtonWithoutUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        a toolbar = new a(activity);
        final int[] closed = {0};
        toolbar.setListener(() -> closed[0]++);
        toolbar.setTitle("Landing page");
        // The second TextView must show only the host part of this URL.
        toolbar.setUrl("https://example.org/path");

        e titleBar = (e) toolbar.getChildAt(1);
        TextView title = (TextView) titleBar.getChildAt(0);
        TextView host = (TextView) titleBar.getChildAt(1);
        assertEquals("Landing page", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("example.org", host.getText().toString());
        ImageView openInBrowser = (ImageView) toolbar.getChildAt(2);
        assertTrue(openInBrowser.isEnabled());

        // An empty URL disables the ImageView and hides the host text; a null title hides the
        // title text.
        toolbar.setUrl("");
        assertFalse(openInBrowser.isEnabled());
        assertEquals(View.GONE, host.getVisibility());
        toolbar.setTitle(null);
        assertEquals(View.GONE, title.getVisibility());

        // One click on child 0 calls the listener once.
        toolbar.getChildAt(0).performClick();
        assertEquals(1, closed[0]);
    }

    // The page-timing URLs' prefixes and the injected script are hidden (""), and so are the timing
    // record's keys; the script goes only into a first page that has no history, and never after.
    @Test
    public void firstPageWithoutHistoryGetsTheScript() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        f first = new f(activity);
        // The shadow completes every load and calls the client's page callbacks, so the view's own
        // load handling runs.
        Shadows.shadowOf(first).performSuccessfulPageLoadClientCallbacks();
        first.loadUrl("https://example.org/landing");
        ShadowLooper.idleMainLooper();
        assertNotNull(Shadows.shadowOf(first).getLastEvaluatedJavascript());

        f later = new f(activity);
        Shadows.shadowOf(later).performSuccessfulPageLoadClientCallbacks();
        // History at the first load rules the script out; clearing it before the next load on the
        // same view still yields none.
        Shadows.shadowOf(later).setCanGoBack(true);
        later.loadUrl("https://example.org/second");
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(later).setCanGoBack(false);
        later.loadUrl("https://example.org/third");
        ShadowLooper.idleMainLooper();
        // Null means neither load on this view evaluated any script.
        assertNull(Shadows.shadowOf(later).getLastEvaluatedJavascript());
    }
}
