/*
 * Groups small helpers: running an AsyncTask on a given executor, loading a class by a decoded
 * name while ignoring any failure, and logging a message only in the SDK's test mode.
 */
package com.facebook.ads.internal.s.a;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.facebook.ads.internal.settings.AdInternalSettings;

import nativebridge.NativeBridge;

import java.util.concurrent.Executor;

public class d {
    /**
     * Below API level HONEYCOMB the executor argument is ignored and execute is used; the same
     * task is returned either way.
     */
    public static <P, PR, R> AsyncTask<P, PR, R> a(Executor executor, AsyncTask<P, PR, R> task, P... params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(executor, params);
        } else {
            task.execute(params);
        }
        return task;
    }

    public static void a() {
        try {
            // Only the side effect of loading and initializing the class matters; any Throwable,
            // errors included, is swallowed.
            Class.forName(NativeBridge.decode(""));
        } catch (Throwable e) {
        }
    }

    public static void a(Context context, String message) {
        if (AdInternalSettings.isTestMode(context)) {
            Log.d(NativeBridge.decode(""), message + NativeBridge.decode(""));
        }
    }
}
