/*
 * Runs batched uploads on one background thread, while their timing is driven from the main
 * looper. The schedule methods post scheduleTask, which queues uploadTask on the single-thread
 * executor unless an upload is already waiting. uploadTask counts the attempt, sleeps for the
 * current backoff and calls flush. flush asks the callback for a payload, posts it, and from the
 * response either resets, hands events back and retries, or continues. failureCount and
 * backoffMillis are changed only on the executor thread, through uploadTask, flush, scheduleRetry
 * and resetBackoff.
 */
package com.facebook.ads.internal.event;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.facebook.ads.internal.links.UserAgentProvider;
import com.facebook.ads.internal.r.a.a;
import com.facebook.ads.internal.r.request.HttpResponse;
import com.facebook.ads.internal.r.request.QueryParams;

import nativebridge.NativeBridge;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventUploader {

    private static final String TAG = EventUploader.class.getSimpleName();
    private final ConnectivityManager connectivityManager;
    private final Context context;
    private final UploadCallback callback;
    private final Handler handler;
    private final long shortDelayMillis;
    private final long longDelayMillis;
    /**
     * One core thread, one maximum thread and an unbounded queue, so uploads run strictly one at a
     * time, in order.
     */
    private final ThreadPoolExecutor executor;
    private final a store;

    /**
     * Attempts since the last reset. uploadTask increments it before each flush, so the first
     * attempt sees 1.
     */
    private int failureCount;
    /**
     * How long uploadTask sleeps before flushing. Zero means no sleep.
     */
    private long backoffMillis;
    /**
     * True while a scheduleTask post is pending. scheduleTask clears it when it fires.
     */
    private volatile boolean scheduled;

    @UiThread
    EventUploader(Context context, UploadCallback callback) {
        this.callback = callback;
        this.context = context;
        this.executor = new ThreadPoolExecutor(
                1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        this.connectivityManager = (ConnectivityManager) context.getSystemService(NativeBridge.decode(""));
        this.store = UserAgentProvider.createRestrictedRequest(context);
        this.handler = new Handler(Looper.getMainLooper());
        this.shortDelayMillis = com.facebook.ads.internal.n.a.n(context);
        this.longDelayMillis = com.facebook.ads.internal.n.a.o(context);
    }

    private void scheduleDelayed(long delay) {
        handler.postDelayed(scheduleTask, delay);
    }

    // Exponential backoff starting at two seconds; after five attempts fall back to the long delay.
    private void scheduleRetry() {
        // Trace: a failing first attempt has failureCount 1 and sets 2000 ms. Attempts two to five
        // sleep 4000, 8000 and 16000 ms, each on top of the short delay. When the fifth fails, the
        // state resets and only the long delay is scheduled.
        if (failureCount >= 5) {
            resetBackoff();
            scheduleWithLongDelay();
        } else {
            if (failureCount == 1) {
                backoffMillis = 2000;
            } else {
                backoffMillis *= 2;
            }
            scheduleWithShortDelay();
        }
    }

    /**
     * onQueueDrained fires only when no further upload is waiting in the executor queue.
     */
    private void resetBackoff() {
        failureCount = 0;
        backoffMillis = 0;
        if (executor.getQueue().size() == 0) {
            callback.onQueueDrained();
        }
    }

    /**
     * Always replaces the pending post, so the run happens shortDelayMillis from now even if a
     * longer wait was armed.
     */
    void scheduleWithShortDelay() {
        scheduled = true;
        handler.removeCallbacks(scheduleTask);
        scheduleDelayed(shortDelayMillis);
    }

    /**
     * Does nothing while any post is pending, short or long, so it never delays a run that is
     * already scheduled.
     */
    void scheduleWithLongDelay() {
        if (!scheduled) {
            scheduled = true;
            handler.removeCallbacks(scheduleTask);
            scheduleDelayed(longDelayMillis);
        }
    }

    @WorkerThread
    void flush() {
        try {
            final NetworkInfo networkInfo = this.connectivityManager.getActiveNetworkInfo();
            // When offline, a run is posted after the long delay and failureCount is left as is.
            // Several offline runs in a row can therefore push the next failure straight to the
            // long-delay reset.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                JSONObject payload = callback.buildPayload();
                // A null payload means there is nothing to post, so the retry state is reset.
                if (payload == null) {
                    resetBackoff();
                } else {
                    // The current failureCount travels in a nested object, so each post reports
                    // which attempt it is.
                    JSONObject adapter = new JSONObject();
                    adapter.put(NativeBridge.decode(""), String.valueOf(failureCount));
                    payload.put(NativeBridge.decode(""), adapter);
                    QueryParams params = new QueryParams();
                    params.putParam(NativeBridge.decode(""), payload.toString());
                    HttpResponse response = store.b(com.facebook.ads.internal.q.d.a(context), params);
                    String responseBody = response != null ? response.getBody() : null;
                    // A null response or empty body counts as failure. If the payload holds the
                    // array under that key, it goes back to the callback, and then a retry is
                    // scheduled.
                    if (TextUtils.isEmpty(responseBody)) {
                        if (payload.has(NativeBridge.decode(""))) {
                            callback.restoreEvents(payload.getJSONArray(NativeBridge.decode("")));
                        }
                        scheduleRetry();
                    } else if (response.getStatusCode() != 200) {
                        // A 413 status, when the configuration check allows, calls
                        // onPayloadTooLarge and resets instead of retrying the same payload. Any
                        // other non-200 status restores events and retries, like an empty body.
                        if (response.getStatusCode() == 413 && com.facebook.ads.internal.n.a.D(context)) {
                            callback.onPayloadTooLarge();
                            resetBackoff();
                        } else {
                            if (payload.has(NativeBridge.decode(""))) {
                                callback.restoreEvents(payload.getJSONArray(NativeBridge.decode("")));
                            }
                            scheduleRetry();
                        }
                    } else if (!callback.handleResponse(new JSONArray(responseBody))) {
                        scheduleRetry();
                    } else if (callback.shouldContinue()) {
                        scheduleRetry();
                    } else {
                        resetBackoff();
                    }
                }
            } else {
                scheduleDelayed(longDelayMillis);
            }
        } catch (Exception e) {
            scheduleRetry();
        }
    }

    /**
     * An interrupted sleep is swallowed and flush runs anyway.
     */
    private final Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            failureCount += 1;
            if (backoffMillis > 0) {
                try {
                    Thread.sleep(backoffMillis);
                } catch (InterruptedException e) {
                }
            }
            flush();
        }
    };

    /**
     * Runs on the main looper. It clears scheduled so that new schedules can post again. It skips
     * queueing while an upload is waiting, so at most one sits queued behind the running one.
     */
    private final Runnable scheduleTask = new Runnable() {
        @Override
        public void run() {
            scheduled = false;
            if (executor.getQueue().isEmpty()) {
                executor.execute(uploadTask);
            }
        }
    };

    /**
     * buildPayload supplies the batch, or null to skip the post. restoreEvents takes back events
     * after a failed post. handleResponse and shouldContinue decide whether another pass runs.
     */
    public interface UploadCallback {
        JSONObject buildPayload();

        boolean handleResponse(JSONArray response);

        void onQueueDrained();

        void restoreEvents(JSONArray events);

        void onPayloadTooLarge();

        boolean shouldContinue();
    }

}
