/*
 * Keeps one lazily created instance that holds the application context. Its a() method installs a
 * CrashHandler as the default uncaught exception handler, wrapping whatever handler was there
 * before. The handler is installed only when com.facebook.ads.internal.n.a.j returns true for that
 * context.
 */
package com.facebook.ads.internal.k;

import android.content.Context;
import android.util.Log;

import nativebridge.NativeBridge;

public class a {

    private static final String TAG = a.class.getName();

    private Context d;

    private static a b;

    private static boolean c = false;

    private a(Context context) {
        this.d = context;
    }

    public static a a(Context context) {
        if (b == null) {
            // Storing the application context stops the singleton from holding an Activity, and
            // the same object serves as the creation lock.
            context = context.getApplicationContext();
            synchronized (context) {
                if (b == null) {
                    b = new a(context);
                }
            }
        }
        return b;
    }

    // Installs the default uncaught exception handler at most once.
    public synchronized void a() {
        if( !c ) {
            if( com.facebook.ads.internal.n.a.j(d)) {
                try {
                    Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
                    // The previous handler is passed in so it is not lost when the default is
                    // replaced.
                    Thread.setDefaultUncaughtExceptionHandler(new com.facebook.ads.internal.cache.CrashHandler(previousHandler, d, new com.facebook.ads.internal.crashreport.RequestInfoBuilder(d, false).collectParams()));
                } catch (SecurityException e) {
                    Log.e(TAG, NativeBridge.decode(""), e);
                }
            }
            // Set even when the check fails or a SecurityException occurs, so later calls never
            // retry.
            c = true;
        }
    }
}
