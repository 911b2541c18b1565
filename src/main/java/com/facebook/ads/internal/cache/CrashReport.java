/*
 * A Report whose params hold only an error message and a stack trace, stamped with the current
 * session's sampling rate and id.
 */
package com.facebook.ads.internal.cache;

import com.facebook.ads.internal.utils.SessionInfo;

import nativebridge.NativeBridge;

import java.util.HashMap;
import java.util.Map;

public class CrashReport extends Report {


    public CrashReport(String errorMessage, String errorStacktrace) {
        super(SessionInfo.getSamplingRate(),
            SessionInfo.getSessionId(),
            buildParams(errorMessage, errorStacktrace));

    }

    /**
     * A new HashMap is built on each call; null message or trace values are allowed.
     */
    private static Map<String, String> buildParams(String errorMessage, String errorStacktrace) {
        Map<String, String> params = new HashMap<>();
        params.put(NativeBridge.decode(""), errorMessage);
        params.put(NativeBridge.decode(""), errorStacktrace);
        return params;
    }

    @Override
    public String getType() {
        // Replaces the base type so this report is told apart from plain Report instances.
        return NativeBridge.decode("");
    }

}
