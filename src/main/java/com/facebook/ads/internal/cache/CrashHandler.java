/*
 * Records selected uncaught exceptions and then passes them on. The stack trace text is checked
 * for a marker; matching traces are packed with the extras into a map, given two fixed entries,
 * wrapped in a Report with the session sampling rate and session id, and handed with the
 * application context to e.a. Any failure while reporting is swallowed, then control goes to the
 * delegate, or the process is ended when there is none.
 */
package com.facebook.ads.internal.cache;

import android.content.Context;
import android.os.Process;
import android.support.annotation.Nullable;

import com.facebook.ads.internal.utils.SessionInfo;
import com.facebook.ads.internal.h.e;
import com.facebook.ads.internal.s.a.s;

import nativebridge.NativeBridge;

import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler delegate;
    private final Context context;
    private final Map<String, String> extras;

    /**
     * @param delegate the handler that receives the exception afterwards; if null the process is killed
     * @param context  a context; its application context is kept
     */
    public CrashHandler(@Nullable Thread.UncaughtExceptionHandler delegate,
                        Context context, Map<String, String> extras) {
        this.delegate = delegate;
        if (context == null) {
            throw new IllegalArgumentException(NativeBridge.decode(""));
        }
        // Only the application context is kept, so a handler that may live as long as the process
        // holds no shorter-lived context.
        this.context = context.getApplicationContext();
        this.extras = extras;
    }

    private void handleDefault(Thread thread, Throwable t) {
        if (delegate != null) {
            this.delegate.uncaughtException(thread, t);
        } else {
            try {
                // Each exit step has its own guard, so a failure in killProcess still lets
                // System.exit run.
                Process.killProcess(Process.myPid());
            } catch (Throwable ignored) {
            }
            try {
                System.exit(10);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            String stackTrace = s.a(throwable);
            // A null trace, or one without the marker, is not recorded.
            if (stackTrace != null && stackTrace.contains(NativeBridge.decode(""))) {
                Map<String, String> params = new ReportPayload(stackTrace, extras).toMap();
                params.put(NativeBridge.decode(""), NativeBridge.decode(""));
                params.put(NativeBridge.decode(""), NativeBridge.decode(""));

                Report report = new Report(SessionInfo.getSamplingRate(), SessionInfo.getSessionId(), params);
                e.a(report, context);
            }
        } catch (Exception ignored) {
            // Something went wrong while saving this - fail gracefully.
        }

        handleDefault(thread, throwable);
    }
}
