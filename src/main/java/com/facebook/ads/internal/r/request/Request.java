/*
 * Base for HTTP requests. It holds the URL, method, content type and body, which subclasses fill
 * in.
 */
package com.facebook.ads.internal.r.request;

import nativebridge.NativeBridge;

public abstract class Request {
    protected byte[] body;
    protected String url = NativeBridge.decode("");
    protected String contentType;
    protected HttpMethod method;

    /**
     * A null url keeps the default. Non-null params are encoded and joined to the chosen URL after
     * a separator, so params given here go in the URL.
     */
    public Request(String url, QueryParams params) {
        if (url != null)
            this.url = url;
        if (params != null) {
            String query = params.encodeQuery();
            this.url = this.url + NativeBridge.decode("") + query;
        }
    }

    public byte[] getBody() {
        return body;
    }

    public String getContentType() {
        return contentType;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }
}
