/*
 * Request subclass that sets the method to GET after the base constructor has stored the URL and
 * parameters.
 */
package com.facebook.ads.internal.r.a;

import com.facebook.ads.internal.r.request.HttpMethod;
import com.facebook.ads.internal.r.request.QueryParams;
import com.facebook.ads.internal.r.request.Request;

/** A GET request: the query goes on the URL. */
public class i extends Request {
    public i(String url, QueryParams params) {
        super(url, params);
        method = HttpMethod.GET;
    }
}
