/*
 * Builds a small JSON string with two string-valued fields. The first holds the result of matching
 * Build properties against decoded patterns. The second holds the size of the installed APK.
 * Insertion errors are swallowed, so a failed put simply leaves that key out.
 */
package com.facebook.ads.internal.k;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.facebook.ads.internal.h.e;

import nativebridge.NativeBridge;

import java.io.File;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class b {

    private static final String a = b.class.getSimpleName();

    public static String a(Context context) {
        JSONObject object = new JSONObject();
        // Values are stored as strings, so the boolean becomes "true" or "false" and the size
        // becomes, for example, "-1".
        a(object, NativeBridge.decode(""), String.valueOf(a()));
        a(object, NativeBridge.decode(""), String.valueOf(b(context)));
        return object.toString();
    }

    private static void a(JSONObject object, String key, String value) {
        try {
            // JSONObject.put throws for a null key; the exception is dropped and the key is left
            // out.
            object.put(key, value);
        } catch (JSONException e) { /* do nothing */ }
    }

    private static boolean a(){
        // True as soon as any one of these Build properties matches its decoded pattern. The brand
        // and device tests must both match together.
        return Build.FINGERPRINT.contains(NativeBridge.decode(""))
                || Build.FINGERPRINT.startsWith(NativeBridge.decode(""))
                || Build.MODEL.contains(NativeBridge.decode(""))
                || Build.MODEL.contains(NativeBridge.decode(""))
                || Build.MODEL.contains(NativeBridge.decode(""))
                || Build.MANUFACTURER.contains(NativeBridge.decode(""))
                || (Build.BRAND.startsWith(NativeBridge.decode(""))
                && Build.DEVICE.startsWith(NativeBridge.decode("")))
                || NativeBridge.decode("").equals(Build.PRODUCT);
    }

    // Size of the installed APK file, or -1 when it cannot be read.
    private static long b(Context context) {
        long size = -1L;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);

            File apk = new File(applicationInfo.publicSourceDir);
            // File.length returns 0, not an error, when the path does not exist, so 0 and -1 mean
            // different failures.
            size = apk.length();
        }catch (Exception exception) {
            // The exception is passed to e.a with an empty map, and size stays -1.
            e.a(exception, context, Collections.EMPTY_MAP);
        }

        return size;
    }
}
