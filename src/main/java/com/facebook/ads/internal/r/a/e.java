/*
 * Default factory: each call returns a new RequestTask, so an executor is never shared between
 * requests.
 */
package com.facebook.ads.internal.r.a;

import com.facebook.ads.internal.r.request.HttpCallback;
import com.facebook.ads.internal.r.request.RequestExecutor;
import com.facebook.ads.internal.r.request.RequestTask;

public class e implements d {
    @Override
    public RequestExecutor a(a client, HttpCallback callback) {
        return new RequestTask(client, callback);
    }
}
