/*
 * Abstracts the client's connection steps so they can be swapped: open a URL, set the method and
 * content type, open and write the body stream, open and read the response stream, and decide from
 * a failure whether to retry.
 */
package com.facebook.ads.internal.r.a;

import com.facebook.ads.internal.r.request.HttpMethod;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;

/** Opens, prepares and reads the client's connections, and tells whether a failure is worth a retry. */
public interface q {
    OutputStream a(HttpURLConnection conn) throws IOException;

    HttpURLConnection a(String url) throws IOException;

    void a(OutputStream out, byte[] body) throws IOException;

    void a(HttpURLConnection conn, HttpMethod method, String contentType) throws ProtocolException;

    boolean a(m e);

    byte[] a(InputStream in) throws IOException;

    InputStream b(HttpURLConnection conn) throws IOException;
}
