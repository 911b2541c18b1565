/*
 * Holds static checks. One asks the system keyguard service whether input is restricted. The other
 * two test a string map of parameters for exact matches against decoded constant values. Both map
 * checks log under the class's simple name and return false when the map is null or empty.
 */
package com.facebook.ads.internal.s.a;

import android.app.KeyguardManager;
import android.content.Context;
import android.util.Log;

import nativebridge.NativeBridge;

import java.util.Map;

public class aa {
    private static final String a = aa.class.getSimpleName();

    public static boolean a(Context context) {
        // getSystemService can return null, which the next check treats as not locked.
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(NativeBridge.decode(""));
        if (keyguardManager == null || !keyguardManager.inKeyguardRestrictedInputMode()) {
            return false;
        }
        return true;
    }

    /**
     * True only when all three looked-up keys are present and each equals its decoded expected
     * value; any missing key gives false.
     */
    public static boolean a(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            Log.v(a, NativeBridge.decode(""));
        } else {
            String mediationServiceName = params.get(NativeBridge.decode(""));
            String usePreviousPlacement = params.get(NativeBridge.decode(""));
            String labelType = params.get(NativeBridge.decode(""));
            // The null checks come before equals, so absent keys cannot throw.
            if (mediationServiceName != null && mediationServiceName.equals(NativeBridge.decode("")) && usePreviousPlacement != null && usePreviousPlacement.equals(NativeBridge.decode("")) && labelType != null && labelType.equals(NativeBridge.decode(""))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when neither of the first two keys holds its matching value, with an absent key
     * counting as not matching, and the third key equals its expected value.
     */
    public static boolean b(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            Log.v(a, NativeBridge.decode(""));
        } else {
            String isOnKeyguard = params.get(NativeBridge.decode(""));
            String prefetchedPlacementIDForTest = params.get(NativeBridge.decode(""));
            // Either of the first two values matching its constant rules out true before the third
            // key is read.
            if ((isOnKeyguard == null || !isOnKeyguard.equals(NativeBridge.decode(""))) && (prefetchedPlacementIDForTest == null || !prefetchedPlacementIDForTest.equals(NativeBridge.decode("")))) {
                String webEngagement = params.get(NativeBridge.decode(""));
                if (webEngagement != null && webEngagement.equals(NativeBridge.decode(""))) {
                    return true;
                }
            }
        }
        return false;
    }
}
