/*
 * Exercises the request path of `d` and the table and reporter built on it. Recorder collects
 * success, error and completion callbacks in arrival order, and await polls until completion
 * arrives, so the assertions see the whole sequence. The first test checks the callback order of
 * an insert and the argument and thread checks of UuidTable. The second feeds JSON answers to the
 * reporter and checks which ones are accepted.
 */
package com.facebook.ads.internal.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import com.facebook.ads.internal.database.ResultCallback;
import com.facebook.ads.internal.database.UuidTable;
import com.facebook.ads.internal.testing.Settings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DatabaseRequestTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Only the error code is recorded, not the message, so assertions compare codes alone.
     */
    private static class Recorder extends ResultCallback<String> {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onSuccess(String result) {
            heard.add("success " + result);
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            heard.add("error " + errorCode);
        }

        @Override
        public void onComplete() {
            heard.add("complete");
        }
    }

    /**
     * Polls up to 250 times with a 20 ms sleep, about five seconds in all, and runs main-looper
     * tasks for 10 ms each round so that callbacks posted to the main thread can run. On timeout
     * it returns quietly and leaves the failure to the assertion.
     */
    private static void await(Recorder recorder) throws InterruptedException {
        for (int i = 0; i < 250 && !recorder.heard.contains("complete"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    // The database's name is hidden (""), so it can't be opened: an insert for an ad without a
    // placement runs through the request machinery without touching it, and the uuid table refuses
    // an empty key, and the main thread, before it would open it.
    @Test
    public void requestsRunInTheBackgroundAndTheTablesCheckTheirInput() throws Exception {
        d manager = new d(context);
        Recorder noPlacement = new Recorder();
        // The expected sequence is success with a null result, then complete, with no error in
        // between.
        manager.a("", 1, "title", 0, 0, "source", null, noPlacement);
        await(noPlacement);
        assertEquals(Arrays.asList("success null", "complete"), noPlacement.heard);

        UuidTable uuids = new UuidTable(manager);
        try {
            // An empty key is expected to throw IllegalArgumentException before the thread is
            // checked.
            uuids.getOrCreateUuid("");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // A valid key still fails, because the test runs on the main thread; the table is
            // expected to throw IllegalStateException there.
            uuids.getOrCreateUuid("placement");
            fail();
        } catch (IllegalStateException onTheMainThread) {
        }
    }

    // Answer codes 1, 1000-1999 and 2000-2999 go on to the database, which can't be opened (its name
    // is hidden); other codes are ignored and a broken answer fails.
    @Test
    public void uploadAnswersAreHandledByCode() throws Exception {
        // Settings are reset first so the reporter starts from default settings.
        Settings.reset();
        com.facebook.ads.internal.o.g reporter = new com.facebook.ads.internal.o.g(context, new d(context));
        // An answer with code 3500 falls outside 1, 1000-1999 and 2000-2999, so it is ignored yet
        // still counts as handled.
        assertTrue(reporter.handleResponse(new JSONArray().put(new JSONObject().put("", 3500))));
        // An array element that is not an object makes handling fail.
        assertFalse(reporter.handleResponse(new JSONArray().put("not an object")));
        // After these answers the reporter is expected not to continue.
        assertFalse(reporter.shouldContinue());
    }
}
