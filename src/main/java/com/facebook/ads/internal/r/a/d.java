/*
 * Factory that binds a client and a callback into an executor for one request.
 */
package com.facebook.ads.internal.r.a;

import com.facebook.ads.internal.r.request.HttpCallback;
import com.facebook.ads.internal.r.request.RequestExecutor;

/** Makes the executor that runs one request of a client in the background. */
public interface d {
    RequestExecutor a(a client, HttpCallback callback);
}
