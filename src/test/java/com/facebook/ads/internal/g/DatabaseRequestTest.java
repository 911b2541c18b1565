package com.facebook.ads.internal.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.facebook.ads.internal.database.ResultCallback;
import com.facebook.ads.internal.testing.Settings;
import java.util.ArrayList;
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

    private static void await(Recorder recorder) throws InterruptedException {
        for (int i = 0; i < 250 && !recorder.heard.contains("complete"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    // The database's name is hidden (""), so it can't be opened; the request machinery that every
    // insert and query runs through is what runs.
    @Test
    public void requestsRunInTheBackgroundAndReportTheirOutcome() throws Exception {
        d manager = new d(context);
        Recorder ok = new Recorder();
        manager.a(new f<String>() {
            @Override
            public String b() {
                return "row-1";
            }
        }, ok);
        await(ok);
        assertEquals(2, ok.heard.size());
        assertEquals("success row-1", ok.heard.get(0));

        Recorder failed = new Recorder();
        manager.a(new i<String>() {
            @Override
            public String b() {
                a(f.a.c);
                return null;
            }
        }, failed);
        await(failed);
        assertEquals("error " + f.a.c.a(), failed.heard.get(0));
        assertEquals("complete", failed.heard.get(1));
    }

    // Answer codes 1, 1000-1999 and 2000-2999 go on to the database, which can't be opened (its name
    // is hidden); other codes are ignored and a broken answer fails.
    @Test
    public void uploadAnswersAreHandledByCode() throws Exception {
        Settings.reset();
        com.facebook.ads.internal.o.g reporter = new com.facebook.ads.internal.o.g(context, new d(context));
        assertTrue(reporter.handleResponse(new JSONArray().put(new JSONObject().put("", 3500))));
        assertFalse(reporter.handleResponse(new JSONArray().put("not an object")));
        assertFalse(reporter.shouldContinue());
    }
}
