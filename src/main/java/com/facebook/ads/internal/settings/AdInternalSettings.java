/*
 * Process-wide settings held in static volatile fields, so a value set on one thread is seen on
 * others. Getters and setters are plain reads and writes, with no validation and no defaults
 * beyond false or null.
 */
package com.facebook.ads.internal.settings;

import android.content.Context;

/** The settings an app gives the SDK: set by the app, read by the SDK's parts. */
public class AdInternalSettings {
    private static volatile boolean debugBuild;
    private static volatile boolean testMode;
    private static volatile String urlPrefix;
    private static volatile String mediationService;
    private static volatile boolean videoAutoplay;
    private static volatile boolean videoAutoplayOnMobile;

    public static boolean isDebugBuild() {
        return debugBuild;
    }

    public static void setDebugBuild(boolean value) {
        debugBuild = value;
    }

    /**
     * The context is not consulted; the result is only the flag set by setTestMode.
     */
    public static boolean isTestMode(Context context) {
        return testMode;
    }

    public static void setTestMode(boolean value) {
        testMode = value;
    }

    /**
     * Null until set, so callers must handle the unset case.
     */
    public static String getUrlPrefix() {
        return urlPrefix;
    }

    public static void setUrlPrefix(String value) {
        urlPrefix = value;
    }

    public static String getMediationService() {
        return mediationService;
    }

    public static void setMediationService(String value) {
        mediationService = value;
    }

    public static boolean isVideoAutoplay() {
        return videoAutoplay;
    }

    public static void setVideoAutoplay(boolean value) {
        videoAutoplay = value;
    }

    /**
     * Independent of isVideoAutoplay; each flag is set on its own.
     */
    public static boolean isVideoAutoplayOnMobile() {
        return videoAutoplayOnMobile;
    }

    public static void setVideoAutoplayOnMobile(boolean value) {
        videoAutoplayOnMobile = value;
    }
}
