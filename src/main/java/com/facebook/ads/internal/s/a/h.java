/*
 * Holds device checks: a size test, a check on the top task's activity class name combined with a
 * class-presence test, and the class-presence test itself.
 */
package com.facebook.ads.internal.s.a;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import nativebridge.NativeBridge;

import java.util.List;

public class h {
    public static boolean a(int width, int height) {
        // Both sides must be at least 640, so 640 by 480 gives false; the boxed 1-or-null
        // comparison acts as a plain boolean test.
        return (width >= 640 ? 1 : null) != null && (height >= 640 ? 1 : null) != null;
    }

    public static boolean a(Context context) {
        boolean result = false;
        try {
            // Only the first returned task is read; a null service, an empty list or a security
            // failure throws here and is caught, leaving false.
            List<ActivityManager.RunningTaskInfo> taskInfo = ((ActivityManager) context.getSystemService(NativeBridge.decode(""))).getRunningTasks(2);
            // The class-presence test runs only when the top activity name does not match.
            result = taskInfo.get(0).topActivity.getClassName().equals(NativeBridge.decode("")) || a(NativeBridge.decode(""));
            Log.d(NativeBridge.decode(""), Boolean.toString(result));
        } catch (Throwable e) {
        }
        return result;
    }

    public static boolean a(String className) {
        try {
            // Any Throwable during loading, such as NoClassDefFoundError, gives false.
            Class.forName(className);
            return true;
        } catch (Throwable th) {
            return false;
        }
    }
}
