/*
 * Holds one report's values, fixed at construction, plus a creation timestamp.
 */
package com.facebook.ads.internal.cache;

import nativebridge.NativeBridge;

import java.util.Map;

public class Report {
    private double timestamp;
    private double appVersion;
    private String appId;
    private Map<String, String> params;

    public Report(double appVersion, String appId, Map<String, String> params) {
        this.appVersion = appVersion;
        this.appId = appId;
        this.params = params;
        // Seconds since the epoch with a fractional part; 1500 ms gives 1.5.
        this.timestamp = System.currentTimeMillis() / 1000.0;
    }

    public String getType() {
        // Default type, which subclasses such as CrashReport override.
        return NativeBridge.decode("");
    }

    public double getTimestamp() {
        return timestamp;
    }

    public double getAppVersion() {
        return appVersion;
    }

    public String getAppId() {
        return appId;
    }

    public Map<String, String> getParams() {
        return params;
    }

}
