/*
 * Holds the SDK's settings JSON and gives out one logger whose three methods pass straight to
 * android.util.Log.
 */
package com.applovin.impl.sdk;

import android.util.Log;

import com.applovin.sdk.AppLovinLogger;
import com.applovin.sdk.AppLovinSdk;

import org.json.JSONObject;

/** The SDK instance: its settings, read through {@link ei}, and a logger backed by android.util.Log. */
public class AppLovinSdkImpl extends AppLovinSdk {
    /**
     * Package-visible so that ei can read settings from it directly.
     */
    final JSONObject a;
    /**
     * Created once per instance, so getLogger() always returns the same object.
     */
    private final AppLovinLogger b = new AppLovinLogger() {
        @Override
        public void d(String tag, String message) {
            Log.d(tag, message);
        }

        @Override
        public void e(String tag, String message) {
            Log.e(tag, message);
        }

        @Override
        public void e(String tag, String message, Throwable error) {
            Log.e(tag, message, error);
        }
    };

    public AppLovinSdkImpl(JSONObject settings) {
        // A null settings object becomes an empty one, so readers such as ei never meet null.
        this.a = settings != null ? settings : new JSONObject();
    }

    @Override
    public AppLovinLogger getLogger() {
        return this.b;
    }
}
