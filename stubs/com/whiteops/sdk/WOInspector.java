// Stand-in for the third-party fraud-monitoring SDK, which no registry reachable here serves. Its
// service is not rebuilt: the stand-in takes the proxy origin and client id without using them,
// and a decision only after it was started (before that it throws), so the project's monitor code runs.
package com.whiteops.sdk;

import android.content.Context;

import java.net.URL;

import org.json.JSONObject;

public class WOInspector {
    private static Context context;

    public static void setProxyOrigin(URL origin) {
    }

    public static void setCI(String id) {
    }

    public static void start(Context appContext) {
        context = appContext;
    }

    public static void decision(JSONObject decision) {
        if (context == null) {
            throw new IllegalStateException("WOInspector is not started");
        }
    }
}
