/*
 * Fills four static identity fields from a private SharedPreferences file, then overrides them
 * from an attribution content query, an optional system property and AdvertisingIdInfo.load, and
 * writes adId, attributionId and limitAdTracking back to the same preferences. Later sources win,
 * so the order of steps sets precedence: a stored value survives only when every later source
 * yields nothing for it. WhiteOpsMonitor reads the public static fields directly, so loadIdentity
 * should run, on a worker thread as annotated, before they are read.
 */
package com.facebook.ads.internal.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.WorkerThread;

import com.facebook.ads.internal.s.a.b;

import nativebridge.NativeBridge;

/**
 * Loads ad identity.
 */
@WorkerThread
public class AdIdentityLoader {

    /**
     * Process-wide state, rewritten by each loadIdentity call; the fields are public and not
     * synchronized.
     */
    public static String adId = NativeBridge.BBCLM("");
    public static String attributionId = NativeBridge.BBCLM("");
    public static boolean limitAdTracking = false;
    public static String adIdSource = NativeBridge.BBCLM("");

    public static void loadIdentity(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(NativeBridge.BBCLM(""), Context.MODE_PRIVATE);
            if (sharedPreferences.contains(NativeBridge.BBCLM(""))) {
                adId = sharedPreferences.getString(NativeBridge.BBCLM(""), NativeBridge.BBCLM(""));
            }
            if (sharedPreferences.contains(NativeBridge.BBCLM(""))) {
                attributionId = sharedPreferences.getString(NativeBridge.BBCLM(""), NativeBridge.BBCLM(""));
                limitAdTracking = sharedPreferences.getBoolean(NativeBridge.BBCLM(""), limitAdTracking);
                adIdSource = AdvertisingIdInfo.Source.SHARED_PREFS.name();
            }

            // A failed query is logged and leaves attributionInfo null, so loading continues with
            // the remaining sources instead of stopping.
            AttributionQuery.AttributionInfo attributionInfo = null;
            try {
                attributionInfo = AttributionQuery.queryAttribution(context.getContentResolver());
            } catch (Exception e) {
                com.facebook.ads.internal.debug.UserAgent.log(com.facebook.ads.internal.debug.DebugEvent.fromException(e, NativeBridge.BBCLM("")));
            }

            if (attributionInfo != null) {
                if (attributionInfo.attributionId != null) {
                    adId = attributionInfo.attributionId;
                }
            }
            // On emulators, take the ad id from a system property when one is set
            if (b.a() && b.b(NativeBridge.BBCLM(""))) {
                adId = b.a(NativeBridge.BBCLM(""));
            }

            AdvertisingIdInfo adIdentity = null;
            try {
                // The attribution result, which may be null, is passed on to
                // AdvertisingIdInfo.load.
                adIdentity = AdvertisingIdInfo.load(context, attributionInfo);
            } catch (Exception e) {
                com.facebook.ads.internal.debug.UserAgent.log(com.facebook.ads.internal.debug.DebugEvent.fromException(e, NativeBridge.BBCLM("")));
            }

            if (adIdentity != null) {
                String loadedAttributionId = adIdentity.getId();
                Boolean loadedLimitAdTracking = adIdentity.isLimitAdTracking();
                // The three values are replaced together only when an id was loaded, so a null id
                // keeps the stored or earlier values.
                if (loadedAttributionId != null) {
                    attributionId = loadedAttributionId;
                    limitAdTracking = loadedLimitAdTracking;
                    adIdSource = adIdentity.getSource().name();
                }
            }

            // apply() writes asynchronously; adIdSource is not persisted and is set again on each
            // load.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(NativeBridge.BBCLM(""), adId);
            editor.putString(NativeBridge.BBCLM(""), attributionId);
            editor.putBoolean(NativeBridge.BBCLM(""), limitAdTracking);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
