/*
 * Runs a BeaconSender on a single URL and waits for its listener, checking that a skipped URL
 * yields exactly one null result. The sender starts with execute and its result reaches the
 * listener through the main looper. The loop idles that looper until a result appears or about
 * five seconds pass.
 */
package com.facebook.ads.internal.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BeaconSenderTest {
    // A beacon's client is made with the user agent from a system property whose key is hidden
    // (""), so only skipped URLs get through to the listener.
    @Test
    public void skippedUrlIsNotSent() throws Exception {
        final List<BeaconResult> results = new ArrayList<>();
        BeaconSender sender = new BeaconSender(RuntimeEnvironment.getApplication());
        sender.setListener(new BeaconSender.Callback() {
            @Override
            public void onResult(BeaconResult beaconResult) {
                results.add(beaconResult);
            }

            @Override
            public void onCancel() {
            }
        });
        sender.execute(new String[]{""});
        // Up to 250 rounds of 20 ms, idling the main looper each time so the posted result can
        // reach the listener.
        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        // Exactly one callback, and it carries null rather than a BeaconResult.
        assertEquals(1, results.size());
        assertNull(results.get(0));
    }
}
