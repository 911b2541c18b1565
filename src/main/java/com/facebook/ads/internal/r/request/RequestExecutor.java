/*
 * Single entry point for running a prepared request.
 */
package com.facebook.ads.internal.r.request;

public interface RequestExecutor {
    void execute(Request request);
}
