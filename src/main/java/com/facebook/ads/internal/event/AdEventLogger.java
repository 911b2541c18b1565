/*
 * Turns named analytics calls into LogEvent objects, hands each to a request sender, and then
 * tells the uploader when to flush. One instance is kept per process. Its constructor builds the
 * sender and uploader, arms a long-delay upload, and runs a one-time static step that captures the
 * session id and sampling rate. Every log method stamps those two values on its event as the label
 * and value. Each log method fixes a category, a priority and a reportable flag, then calls
 * dispatch. When the sender reports success, dispatch picks a short upload delay for IMMEDIATE
 * events and a long one for all others.
 */
package com.facebook.ads.internal.event;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.ads.internal.database.ResultCallback;
import com.facebook.ads.internal.g.d;
import com.facebook.ads.internal.links.BeaconSender;
import com.facebook.ads.internal.monitor.WhiteOpsMonitor;
import com.facebook.ads.internal.o.g;
import com.facebook.ads.internal.utils.SessionInfo;

import nativebridge.NativeBridge;

import java.util.Map;

/**
 * Meant for the main thread. The uploader it owns also posts its timing to the main looper, while
 * the uploads themselves run on that uploader's single background thread.
 */
@UiThread
public class AdEventLogger implements AnalyticsLogger {

    private static final String TAG = AdEventLogger.class.getSimpleName();
    /**
     * Guards initialize so session state is captured once per process, however many loggers get
     * constructed. It is read and written only inside the synchronized initialize.
     */
    private static volatile boolean initialized = false;
    /**
     * The cached logger keeps only the application context, because getInstance and the
     * constructor both call getApplicationContext. This static field therefore does not hold an
     * activity alive.
     */
    @SuppressLint("StaticFieldLeak")
    @Nullable
    private static AnalyticsLogger instance;
    /**
     * Filled once by initialize from SessionInfo and copied into every event as its label. It is
     * still null until initialize runs, which the constructor does before any log call can reach
     * this instance.
     */
    private static String sessionId;
    /**
     * Filled once by initialize and copied into every event as its value. It stays 0.0 until
     * initialize runs.
     */
    private static double samplingRate;
    private final Context appContext;
    private final d requestSender;
    private final EventUploader uploader;

    /**
     * The uploader is built around the same sender instance that dispatch uses. Arming the long
     * delay here queues an upload pass even if nothing is ever logged.
     */
    private AdEventLogger(Context context) {
        this.appContext = context.getApplicationContext();
        this.requestSender = new d(context);
        this.uploader = new EventUploader(
                context, new g(context, requestSender));
        this.uploader.scheduleWithLongDelay();
        initialize(context);
    }

    /**
     * Returns the shared logger, creating it from the application context on first use.
     */
    public static synchronized AnalyticsLogger getInstance(Context context) {
        // Synchronized so that concurrent first calls create only one instance. Later calls ignore
        // their context argument and return the cached logger.
        if (instance == null) {
            instance = new AdEventLogger(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Sends one event to the request sender with all of its fields. The result comes back through
     * the callback, and its success path decides how soon the uploader runs.
     */
    private void dispatch(final LogEvent event) {
        // An event with a null or empty name is reported with Log.e, including its category, and
        // never sent. This also catches logCategorized, logError, logConversion and logCrash,
        // which skip the caller-side name check.
        if (!event.hasName()) {
            Log.e(TAG, NativeBridge.decode("") + event.getCategory() + NativeBridge.decode(""));
            return;
        }
        requestSender.a(
                event.getName(),
                event.getPriority().code,
                event.getCategory().toString(),
                event.getTimestamp(),
                event.getValue(),
                event.getLabel(),
                event.getParameters(),
                new ResultCallback<String>() {
                    // Only delegates to the base callback, so a failed send neither reschedules
                    // the uploader nor notifies anyone here.
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                    }

                    @Override
                    public void onSuccess(String eventId) {
                        super.onSuccess(eventId);
                        // Only when the configuration check on the application context passes are
                        // the category and the id returned by the sender forwarded to the monitor.
                        if (com.facebook.ads.internal.n.a.A(appContext)) {
                            WhiteOpsMonitor.sendDecision(appContext, event.getCategory().toString(), eventId);
                        }
                        // IMMEDIATE events call scheduleWithShortDelay, which replaces any pending
                        // run. All others call scheduleWithLongDelay, which does nothing while a
                        // run is pending, so a stream of DEFERRED events cannot keep pushing an
                        // upload back.
                        if (event.isPrimary()) {
                            uploader.scheduleWithShortDelay();
                        } else {
                            uploader.scheduleWithLongDelay();
                        }
                    }
                });
    }

    /**
     * Starts the session first and reads the sampling rate and session id only afterwards. The
     * flag is set last, so a throw part way leaves the step to run again on the next construction.
     */
    private static synchronized void initialize(Context context) {
        if (!initialized) {
            com.facebook.ads.internal.k.a.a(context).a();
            SessionInfo.start();
            samplingRate = SessionInfo.getSamplingRate();
            sessionId = SessionInfo.getSessionId();
            initialized = true;
        }
    }

    @Override
    public void trackUrl(String url) {
        // Sends the URL through a new BeaconSender task, bypassing the event queue and the
        // uploader entirely.
        new BeaconSender(appContext).execute(new String[]{url});
    }

    /**
     * GENERAL, IMMEDIATE and reportable. A null or empty name is dropped silently here before any
     * event is built.
     */
    @Override
    public void logEvent(String name, Map<String, String> parameters) {
        if (!TextUtils.isEmpty(name)) {
            LogEvent event = new LogEvent.Builder()
                    .setName(name).setValue(samplingRate)
                    .setLabel(sessionId).setParameters(parameters)
                    .setPriority(Priority.IMMEDIATE)
                    .setCategory(EventCategory.GENERAL)
                    .setReportable(true)
                    .build();

            dispatch(event);
        }
    }

    /**
     * The category is parsed by EventCategory.fromString, and the caller's priority decides both
     * the upload delay and whether device stats are attached. There is no name check here, so
     * dispatch is what rejects an empty name.
     */
    @Override
    public void logCategorized(String name, Map<String, String> parameters,
                               String eventCategory, Priority priority) {
        LogEvent event = new LogEvent.Builder()
                .setName(name).setValue(samplingRate).setLabel(sessionId)
                .setParameters(parameters).setPriority(priority)
                .setCategory(EventCategory.fromString(eventCategory))
                .setReportable(true).build();

        dispatch(event);
    }

    /**
     * SILENT and not reportable, but IMMEDIATE, so it still gets device stats and the short upload
     * delay.
     */
    @Override
    public void logSilent(String name, Map<String, String> parameters) {
        if (!TextUtils.isEmpty(name)) {
            LogEvent event = new LogEvent.Builder()
                    .setName(name).setValue(samplingRate)
                    .setLabel(sessionId).setParameters(parameters)
                    .setPriority(Priority.IMMEDIATE)
                    .setCategory(EventCategory.SILENT)
                    .setReportable(false)
                    .build();

            dispatch(event);
        }
    }

    /**
     * METRICS, IMMEDIATE and reportable, so it gets device stats and the short upload delay.
     */
    @Override
    public void logMetrics(String name, Map<String, String> parameters) {
        if (!TextUtils.isEmpty(name)) {
            LogEvent event = new LogEvent.Builder()
                    .setName(name).setValue(samplingRate)
                    .setLabel(sessionId).setParameters(parameters)
                    .setPriority(Priority.IMMEDIATE)
                    .setCategory(EventCategory.METRICS)
                    .setReportable(true)
                    .build();

            dispatch(event);
        }
    }

    /**
     * PERFORMANCE and DEFERRED, so a successful send only arms the long delay and the event
     * carries no device stats entry.
     */
    @Override
    public void logPerformance(String name, Map<String, String> parameters) {
        if (!TextUtils.isEmpty(name)) {
            LogEvent event = new LogEvent.Builder()
                    .setName(name).setValue(samplingRate)
                    .setLabel(sessionId).setParameters(parameters)
                    .setPriority(Priority.DEFERRED)
                    .setCategory(EventCategory.PERFORMANCE)
                    .setReportable(true)
                    .build();

            dispatch(event);
        }
    }

    /**
     * START, IMMEDIATE and reportable, so it gets device stats and the short upload delay.
     */
    @Override
    public void logStart(String name, Map<String, String> parameters) {
        if (!TextUtils.isEmpty(name)) {
            LogEvent event = new LogEvent.Builder()
                    .setName(name).setValue(samplingRate)
                    .setLabel(sessionId).setParameters(parameters)
                    .setPriority(Priority.IMMEDIATE)
                    .setCategory(EventCategory.START)
                    .setReportable(true)
                    .build();

            dispatch(event);
        }
    }

    /**
     * BACKGROUND, DEFERRED and not reportable.
     */
    @Override
    public void logBackground(String name, Map<String, String> parameters) {
        if (!TextUtils.isEmpty(name)) {
            LogEvent event = new LogEvent.Builder()
                    .setName(name).setValue(samplingRate)
                    .setLabel(sessionId).setParameters(parameters)
                    .setPriority(Priority.DEFERRED)
                    .setCategory(EventCategory.BACKGROUND)
                    .setReportable(false)
                    .build();

            dispatch(event);
        }
    }

    /**
     * There is no name check here; an unnamed error is reported by dispatch through Log.e instead
     * of being sent. It is DEFERRED and not reportable.
     */
    @Override
    public void logError(String name, Map<String, String> parameters) {
        LogEvent event = new LogEvent.Builder()
                .setName(name).setValue(samplingRate)
                .setLabel(sessionId).setParameters(parameters)
                .setPriority(Priority.DEFERRED)
                .setCategory(EventCategory.ERROR)
                .setReportable(false)
                .build();

        dispatch(event);
    }

    /**
     * INTERACTION, IMMEDIATE and reportable.
     */
    @Override
    public void logInteraction(String name, Map<String, String> parameters) {
        if (!TextUtils.isEmpty(name)) {
            LogEvent event = new LogEvent.Builder()
                    .setName(name).setValue(samplingRate)
                    .setLabel(sessionId).setParameters(parameters)
                    .setPriority(Priority.IMMEDIATE)
                    .setCategory(EventCategory.INTERACTION)
                    .setReportable(true)
                    .build();

            dispatch(event);
        }
    }

    /**
     * IMPRESSION, DEFERRED and reportable, so it waits for the long delay.
     */
    @Override
    public void logImpression(String name, Map<String, String> parameters) {
        if (!TextUtils.isEmpty(name)) {
            LogEvent event = new LogEvent.Builder()
                    .setName(name).setValue(samplingRate)
                    .setLabel(sessionId).setParameters(parameters)
                    .setPriority(Priority.DEFERRED)
                    .setCategory(EventCategory.IMPRESSION)
                    .setReportable(true)
                    .build();

            dispatch(event);
        }
    }

    /**
     * There is no name check here, so dispatch rejects an empty name. CONVERSION is IMMEDIATE, so
     * a successful send schedules the short delay.
     */
    @Override
    public void logConversion(String name, Map<String, String> parameters) {
        LogEvent event = new LogEvent.Builder()
                .setName(name).setValue(samplingRate)
                .setLabel(sessionId).setParameters(parameters)
                .setPriority(Priority.IMMEDIATE)
                .setCategory(EventCategory.CONVERSION)
                .setReportable(true)
                .build();

        dispatch(event);
    }

    /**
     * There is no name check here. CRASH is DEFERRED and not reportable.
     */
    @Override
    public void logCrash(String name, Map<String, String> parameters) {
        LogEvent event = new LogEvent.Builder()
                .setName(name).setValue(samplingRate)
                .setLabel(sessionId).setParameters(parameters)
                .setPriority(Priority.DEFERRED)
                .setCategory(EventCategory.CRASH)
                .setReportable(false)
                .build();

        dispatch(event);
    }
}
