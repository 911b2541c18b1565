/*
 * Reads facts about the device and the host app from the Build constants, the telephony service
 * and the package manager, and returns a fallback string from NativeBridge.decode whenever a value
 * is missing or empty. Most app-level getters first find the app's package through
 * getCreatorPackageName, then query the package manager with that name. getCreatorPackageName
 * builds a blank PendingIntent and asks it for its creator or target package. When no
 * PendingIntent can be built, reportError sends one exception report through e.a, guarded by an
 * AtomicBoolean so each instance reports it at most once.
 */
package com.facebook.ads.internal.device;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.facebook.ads.internal.h.e;
import com.facebook.ads.internal.utils.ConnectionHelper;

import nativebridge.NativeBridge;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceInfo {
    public final static String osVersion = Build.VERSION.RELEASE;


    // A flag to determine if we report this situation
    private final AtomicBoolean reported = new AtomicBoolean();
    private final Context context;

    public DeviceInfo(Context context) {
        // Keeps the application context rather than the caller's, so holding it for this object's
        // lifetime does not keep an Activity alive.
        this.context = context.getApplicationContext();
    }

    private void reportError() {
        // getAndSet is atomic, so when several threads fail together only the one that sees false
        // builds and sends the report.
        boolean reportedAlready = reported.getAndSet(true);
        if (!reportedAlready) {
            Map<String, String> params = new HashMap<>();
            params.put(NativeBridge.decode(""), NativeBridge.decode(""));
            params.put(NativeBridge.decode(""), String.valueOf(1304));
            e.a(new Exception(NativeBridge.decode("")), context, params);
        }
    }

    public String getManufacturer() {
        // The fallback covers both a null and an empty MANUFACTURER; getModel below applies the
        // same rule to MODEL.
        return Build.MANUFACTURER != null && Build.MANUFACTURER.length() > 0
                ? Build.MANUFACTURER : NativeBridge.decode("");
    }

    public String getModel() {
        return Build.MODEL != null && Build.MODEL.length() > 0
                ? Build.MODEL : NativeBridge.decode("");
    }

    public String getCarrierName() {
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(NativeBridge.decode(""));
        String carrierName;
        // The assignment inside the condition lets a missing service, a null name and an empty
        // name share the single fallback return.
        if (telephonyManager != null &&
                (carrierName = telephonyManager.getNetworkOperatorName()) != null &&
                carrierName.length() > 0) {
            return carrierName;
        } else {
            return NativeBridge.decode("");
        }
    }

    public String getAppName() {
        try {
            // Uses the package resolved by getCreatorPackageName; if the package manager does not
            // know it, the catch returns the fallback instead of a label.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    getCreatorPackageName(), 0);
            CharSequence charSequence = context.getPackageManager().getApplicationLabel(ai);
            if (charSequence != null && charSequence.length() > 0) {
                return charSequence.toString();
            } else {
                return NativeBridge.decode("");
            }
        } catch (PackageManager.NameNotFoundException nnfe) {
            return NativeBridge.decode("");
        }
    }

    public String getInstallerPackageName2() {
        String installerPackageName;
        try {
            String packageName = getCreatorPackageName();
            // Any exception thrown during the lookup is swallowed, and it ends at the fallback
            // return below just like a null or empty installer name.
            if (packageName != null && packageName.length() >= 0 &&
                    (installerPackageName =
                            context.getPackageManager().getInstallerPackageName(packageName)) != null &&
                    installerPackageName.length() > 0) {
                return installerPackageName;
            }
        } catch (Exception e) { }
        return NativeBridge.decode("");
    }

    public String getCreatorPackageName() {
        String creatorPackage;

        // Request code 0, flags 0 and an empty Intent are enough, because the intent is not sent
        // here and is only used to learn which package the system attributes it to.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);
        if (pendingIntent == null) {
            // No PendingIntent could be created; report it once
            reportError();
            creatorPackage = NativeBridge.decode("");
        } else {
            // getCreatorPackage is available from API 17 (JELLY_BEAN_MR1), and older releases use
            // getTargetPackage instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                creatorPackage = pendingIntent.getCreatorPackage();
            } else {
                creatorPackage = pendingIntent.getTargetPackage();
            }
        }

        return creatorPackage;
    }

    public String getVersionName() {
        // Starts as null so that a failed lookup and an empty versionName both reach the fallback
        // through TextUtils.isEmpty.
        String versionName = null;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                    getCreatorPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(versionName)) {
            return NativeBridge.decode("");
        } else {
            return versionName;
        }
    }

    public int getVersionCode() {
        // Stays 0 when the package lookup fails, because the exception is only printed.
        int versionCode = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                    getCreatorPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public boolean hasPermission() {
        // True only when the permission named by the decoded string is granted to the calling
        // process or to this one.
        return context.checkCallingOrSelfPermission(NativeBridge.decode("")) == PackageManager.PERMISSION_GRANTED;
    }

    public int getConnectionType() {
        return ConnectionHelper.getConnectionType(context);
    }

}
