/*
 * Builds a map of device, app, session and identity parameters for outgoing requests and can turn
 * it into a deflated, Base64-encoded JSON payload. A process-wide cached value is loaded once
 * through refreshCache: it first reads the copy stored in SharedPreferences under a key tied to
 * the app version, then recomputes it from the installed APK path on a single-thread executor and
 * writes it back. loadState guards that work (0 idle, 1 running, 2 done), so only the first caller
 * to move it from 0 starts a load. collectInBackground registers a header provider that builds the
 * payload lazily each time headers are requested.
 */
package com.facebook.ads.internal.crashreport;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Base64OutputStream;

import com.facebook.ads.internal.device.DeviceInfo;
import com.facebook.ads.internal.device.DeviceStats;
import com.facebook.ads.internal.identity.AdIdentityLoader;
import com.facebook.ads.internal.k.b;
import com.facebook.ads.internal.r.a.a;
import com.facebook.ads.internal.s.a.i;
import com.facebook.ads.internal.s.a.v;
import com.facebook.ads.internal.utils.AppInfo;
import com.facebook.ads.internal.utils.NetworkStatus;
import com.facebook.ads.internal.utils.QueryBuilder;
import com.facebook.ads.internal.utils.RuntimeChecks;
import com.facebook.ads.internal.utils.SessionInfo;
import com.facebook.ads.internal.utils.SessionUtils;
import com.facebook.ads.internal.utils.y;
import com.facebook.ads.internal.settings.AdInternalSettings;

import static nativebridge.NativeBridge.BBCLM;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONObject;

public class RequestInfoBuilder {
    /**
     * Sent as a string in the params that getPackageHash reports when the lookup fails.
     */
    public static int errorCode = 1303;
    /**
     * Returns to 0 only when the synchronous part of refreshCache or a blocking get throws, which
     * lets a later call retry.
     */
    private static final AtomicInteger loadState = new AtomicInteger(0);
    private static String cachedData = null;
    /**
     * Captured once at class initialisation; collectParams reads its count on every call.
     */
    private static final SessionUtils.SessionStats stats = SessionUtils.getStats();
    private final Context appContext;
    private final DeviceInfo deviceInfo;

    public RequestInfoBuilder(Context context, final boolean fallbackDataLoad) {
        this.appContext = context;
        this.deviceInfo = new DeviceInfo(context);
        // When fallbackDataLoad is true and this call wins the 0-to-1 transition, the constructor
        // blocks until the background computation finishes.
        refreshCache(this.appContext, fallbackDataLoad);
    }

    @WorkerThread
    public static void collectInBackground(Context context) {
        if (context != null) {
            final Context applicationContext = context.getApplicationContext();
            a.a(new a.HeaderProvider() {
                @Override
                public Map<String, String> a() {
                    Map<String, String> header = new HashMap<>();
                    // Checked each time headers are built, so the payload header is left out while
                    // limit-ad-tracking is set.
                    if (!AdIdentityLoader.limitAdTracking) {
                        header.put(BBCLM(""),
                                new RequestInfoBuilder(applicationContext, true).buildCompressedPayload());
                    }
                    return header;
                }
            });
        }
    }

    private static void refreshCache(final Context appContext, final boolean fallbackDataLoad) {
        // Calls made while a load is running (state 1) or finished (state 2) return at once
        // without waiting, even when fallbackDataLoad is true.
        if (loadState.compareAndSet(0, 1)) {
            try {
                SessionInfo.start();
                final SharedPreferences prefs = appContext.getSharedPreferences(BBCLM(""),
                        Context.MODE_PRIVATE);
                DeviceInfo deviceInfo = new DeviceInfo(appContext);
                final String key = BBCLM("") + deviceInfo.getVersionName();
                // The stored copy is published before the recomputation, so collectParams can
                // include it while the task is still running.
                cachedData = prefs.getString(key, null);

                FutureTask futureTask = new FutureTask<>(new Callable() {
                    @Override
                    public Object call() {
                        return computePackageHash();
                    }

                    public Boolean computePackageHash() {
                        // getPackageHash returns null on failure, and that null is written to the
                        // preferences while loadState still moves to 2, so a failed lookup is not
                        // retried in this process.
                        cachedData = getPackageHash(appContext, appContext.getPackageName());
                        prefs.edit().putString(key, cachedData).apply();
                        loadState.set(2);
                        return true;
                    }
                });
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(futureTask);
                // shutdown lets the submitted task finish but accepts no more work, so each load
                // uses its own short-lived thread.
                executor.shutdown();
                if (fallbackDataLoad) {
                    // An exception thrown inside the task surfaces only here; without a blocking
                    // get, the state is not reset by this catch.
                    futureTask.get();
                }
            } catch (Exception e) {
                loadState.set(0);
            }
        }
    }

    @Nullable
    private static String getPackageHash(Context context, String packageName) {
        String date = null;
        try {
            String sourceDir = context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
            date = i.a(sourceDir);
        } catch (Exception e) {
            // The new builder's constructor calls refreshCache, but loadState is already 1 here,
            // so no second load starts and the calls do not recurse.
            Map<String, String> params = new RequestInfoBuilder(context, false).collectParams();
            params.put(BBCLM(""),
                    BBCLM(""));
            params.put(BBCLM(""),
                    String.valueOf(errorCode));
            com.facebook.ads.internal.h.e.a(e, context, params);
        }
        return date;
    }


    /**
     * Collects the request parameters into a JSON string, deflates it and
     * returns the result Base64 encoded.
     *
     * @return Base64 encoded, deflated JSON of the parameters
     */
    @WorkerThread
    public String buildCompressedPayload() {
        String b64;
        ByteArrayOutputStream baos = null;
        Base64OutputStream b64os = null;
        DeflaterOutputStream os = null;
        try {
            // On the first load this blocks until the cached value is ready, so the payload can
            // include it.
            refreshCache(this.appContext, true);
            baos = new ByteArrayOutputStream();
            // Writes to the deflater pass through the Base64 encoder into baos, so bytes are
            // compressed first and then encoded.
            b64os = new Base64OutputStream(baos, Base64.DEFAULT);
            os = new DeflaterOutputStream(b64os);
            Map<String, String> log = collectParams();
            // When no attribution id is present yet, the identity load is triggered and the header
            // provider registered, then whatever id is available is read on the next step.
            if (TextUtils.isEmpty(AdIdentityLoader.attributionId)) {
                AdIdentityLoader.loadIdentity(this.appContext);
                collectInBackground(this.appContext);
            }
            log.put(BBCLM(""), AdIdentityLoader.attributionId);
            os.write(new JSONObject(log).toString().getBytes());
            // Closing here flushes the deflater's final block and the Base64 padding into baos
            // before it is read as a string.
            os.close();
            b64 = baos.toString().replaceAll(BBCLM(""), BBCLM(""));
        } catch (IOException e) {
            // Converts the checked IOException to an unchecked exception, so callers see a
            // RuntimeException rather than a null result.
            throw new RuntimeException(BBCLM(""), e);
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (b64os != null) {
                    b64os.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException ignored) {
            }
        }
        return b64;
    }

    public Map<String, String> collectParams() {
        // Passes false, so this never waits for the load; the cached entry is added only if a
        // stored or computed value already exists.
        refreshCache(appContext, false);
        DeviceStats.start(appContext);
        Map<String, String> params = new HashMap<>();
        params.put(BBCLM(""), BBCLM(""));
        params.put(BBCLM(""),
                BBCLM(""));
        params.put(BBCLM(""),
                Locale.getDefault().toString());
        float scale = y.b;
        int screenWidth = appContext.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = appContext.getResources().getDisplayMetrics().heightPixels;
        params.put(BBCLM(""), String.valueOf(scale));
        // Pixels are converted to density-independent units by dividing by the scale and
        // truncating: with a width of 1080 pixels and a scale of 2.625, 1080 / 2.625 = 411.43,
        // which is stored as 411.
        params.put(BBCLM(""),
                String.valueOf((int) (screenWidth / scale)));
        params.put(BBCLM(""),
                String.valueOf((int) (screenHeight / scale)));
        // The ad id and its source can be null; HashMap stores those keys with null values.
        params.put(BBCLM(""),
                AdIdentityLoader.adId);
        params.put(BBCLM(""),
                AdIdentityLoader.adIdSource);
        params.put(BBCLM(""), BBCLM(""));
        params.put(BBCLM(""), DeviceInfo.osVersion);
        params.put(BBCLM(""), deviceInfo.getCreatorPackageName());
        params.put(BBCLM(""), deviceInfo.getAppName());
        params.put(BBCLM(""), deviceInfo.getVersionName());
        params.put(BBCLM(""), String.valueOf(deviceInfo.getVersionCode()));
        params.put(BBCLM(""), deviceInfo.getCarrierName());
        params.put(BBCLM(""), deviceInfo.getManufacturer());
        params.put(BBCLM(""), deviceInfo.getModel());
        params.put(BBCLM(""), String.valueOf(stats.count));
        params.put(BBCLM(""), deviceInfo.getInstallerPackageName2());
        params.put(BBCLM(""),
                AppInfo.getValue());
        params.put(BBCLM(""),
                String.valueOf(NetworkStatus.get(appContext).state));
        params.put(BBCLM(""),
                v.a(SessionInfo.getStartTime()));
        params.put(BBCLM(""), SessionInfo.getSessionId());
        // Optional entries such as this one, the referrer and the mediation service are added only
        // when they are non-null, so the map's key set varies between calls.
        if (cachedData != null) {
            params.put(BBCLM(""),
                    cachedData);
        }
        String referrer = SessionUtils.getReferrer(appContext);
        if (referrer != null) {
            params.put(BBCLM(""), referrer);
        }
        params.put(BBCLM(""), String.valueOf(RuntimeChecks.isAppInForeground(appContext)));
        String mediationService = AdInternalSettings.getMediationService();
        if (mediationService != null) {
            params.put(BBCLM(""),
                    mediationService);
        }
        params.put(BBCLM(""),
                String.valueOf(deviceInfo.hasPermission()));
        // A value of -1 leaves out the connection-type entry altogether.
        if (deviceInfo.getConnectionType() != -1) {
            params.put(BBCLM(""),
                    String.valueOf(deviceInfo.getConnectionType()));
        }
        params.put(BBCLM(""), b.a(appContext));
        // DeviceStats.start was called at the top of this method, so the stats are read after
        // collection has been started.
        params.put(BBCLM(""), QueryBuilder.build(DeviceStats.getStats()));
        return params;
    }
}
