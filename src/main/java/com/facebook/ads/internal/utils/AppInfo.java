/*
 * Reports the current process name through Application.getProcessName, which exists from API 28.
 */
package com.facebook.ads.internal.utils;

import android.app.Application;

public class AppInfo {
    /** The name of the process the SDK runs in. */
    public static String getValue() {
        return Application.getProcessName();
    }
}
