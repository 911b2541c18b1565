/*
 * Turns a name, a fixed flag and caller parameters into one flat string map.
 */
package com.facebook.ads.internal.cache;

import nativebridge.NativeBridge;

import java.util.HashMap;
import java.util.Map;

public class ReportPayload {

    private final String name;
    private final String flag;
    private final Map<String, String> params;

    /**
     * Constructs a report that is not multiprocess.
     */
    public ReportPayload(String name, Map<String, String> params) {
        this(name, params, false);
    }

    /**
     * Constructs a report that can or cannot be multiprocess.
     */
    public ReportPayload(String name, Map<String, String> params, boolean multiprocess) {
        this.name = name;
        this.params = params;
        // The flag is one of two fixed strings, picked by the multiprocess argument.
        this.flag = multiprocess ? NativeBridge.decode("") : NativeBridge.decode("");
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put(NativeBridge.decode(""), this.name);
        map.put(NativeBridge.decode(""), this.flag);
        // Params are added last, so a params key equal to the name or flag key overwrites that
        // entry; params must be non-null, or putAll throws.
        map.putAll(this.params);
        return map;
    }
}
