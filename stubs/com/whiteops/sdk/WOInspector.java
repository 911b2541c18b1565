// Stand-in for the third-party fraud-monitoring SDK, which no registry reachable here serves. Its
// service is not rebuilt: the stand-in keeps what it is given (proxy origin, client id, start) and
// takes decisions only once started, so the project's monitor code runs.
package com.whiteops.sdk;

import android.content.Context;

import java.net.URL;

import org.json.JSONObject;

public class WOInspector {
    private static URL proxyOrigin;
    private static String clientId;
    private static Context context;

    public static void setProxyOrigin(URL origin) {
        proxyOrigin = origin;
    }

    public static void setCI(String id) {
        clientId = id;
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
