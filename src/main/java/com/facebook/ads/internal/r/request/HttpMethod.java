/*
 * HTTP methods, each with whether it writes a request body and reads a response; GET only reads,
 * while POST does both.
 */
package com.facebook.ads.internal.r.request;

public enum HttpMethod {
    GET("GET", false, true),
    POST("POST", true, true);

    private final String methodName;
    private final boolean output;
    private final boolean input;

    HttpMethod(String methodName, boolean output, boolean input) {
        this.methodName = methodName;
        this.output = output;
        this.input = input;
    }

    public String getMethodName() {
        return methodName;
    }

    public boolean isOutput() {
        return output;
    }

    public boolean isInput() {
        return input;
    }
}
