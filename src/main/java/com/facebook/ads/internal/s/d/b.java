/*
 * Error code constants numbered consecutively from 1310 to 1322, one per failure the SDK reports.
 */
package com.facebook.ads.internal.s.d;

/** Codes of the errors the SDK reports through {@link a}. */
public class b {
    public static final int k = 1310;
    public static final int l = 1311;
    public static final int n = 1312;
    public static final int o = 1313;
    public static final int u = 1314;
    public static final int v = 1315;
    public static final int z = 1316;
    public static final int A = 1317;
    public static final int B = 1318;
    public static final int C = 1319;
    public static final int D = 1320;
    /**
     * The last two codes report that a check failed to start or failed to reach a decision.
     */
    public static final int WHITE_OPS_START_FAILED = 1321;
    public static final int WHITE_OPS_DECISION_FAILED = 1322;
}
