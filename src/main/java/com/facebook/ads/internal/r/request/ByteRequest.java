/*
 * Builds POST requests whose body is raw bytes: either encoded QueryParams with a fixed content
 * type, or a caller-supplied type and body.
 */
package com.facebook.ads.internal.r.request;

import nativebridge.NativeBridge;

public class ByteRequest
        extends Request {
	
    /**
     * Null is passed to the superclass, so params go into the body, not the URL. Null params leave
     * the body null.
     */
    public ByteRequest(String url, QueryParams params) {
        super (url, null);
        method = HttpMethod.POST;
        this.url = url;
        contentType = NativeBridge.decode("");
        if (params != null)
            body = params.toBytes();
    }

    public ByteRequest(String url, QueryParams params, String contentType, byte[] body) {
        super (url, params);
        method = HttpMethod.POST;
        this.contentType = contentType;
        this.body = body;
    }
}
