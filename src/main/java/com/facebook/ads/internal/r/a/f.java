/*
 * Default connection helpers used by class a: opening the connection, setting the method, I/O
 * flags and headers, writing a body, reading a stream fully, and judging whether a failure carried
 * an HTTP status. Every method the class declares has a body, so class a creates it through an
 * empty anonymous subclass. Debug output goes to the logger chosen at construction.
 */
package com.facebook.ads.internal.r.a;

import com.facebook.ads.internal.r.request.DebugRequestLogger;
import com.facebook.ads.internal.r.request.HttpMethod;
import com.facebook.ads.internal.r.request.HttpResponse;
import com.facebook.ads.internal.r.request.RequestLogger;

import nativebridge.NativeBridge;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

public abstract class f implements q {
    private final RequestLogger a;

    public f() {
        this(new DebugRequestLogger());
    }

    public f(RequestLogger logger) {
        this.a = logger;
    }

    @Override
    public OutputStream a(HttpURLConnection conn)
            throws IOException {
        return conn.getOutputStream();
    }

    @Override
    public HttpURLConnection a(String url) throws IOException {
        // The cast only holds for URLs whose scheme opens an HttpURLConnection; any other scheme
        // throws ClassCastException.
        return (HttpURLConnection) new URL(url).openConnection();
    }

    @Override
    public void a(OutputStream out, byte[] body) throws IOException {
        out.write(body);
    }

    @Override
    public void a(HttpURLConnection conn, HttpMethod method,
                  String contentType) throws ProtocolException {
        conn.setRequestMethod(method.getMethodName());
        // These flags later decide whether class a writes a body and whether it reads the response
        // body at all.
        conn.setDoOutput(method.isOutput());
        conn.setDoInput(method.isInput());

        if (contentType != null) {
            conn.setRequestProperty(NativeBridge.decode(""), contentType);
        }

        conn.setRequestProperty(NativeBridge.decode(""), NativeBridge.decode(""));
    }

    @Override
    public boolean a(m e) {
        final HttpResponse response = e.a();
        if (a.isDebug()) {
            a.log(NativeBridge.decode(""));
            e.printStackTrace();
        }
        return response != null && response.getStatusCode() > 0;
    }

    @Override
    public byte[] a(InputStream in) throws IOException {
        // Copies in 16 KB chunks until end of stream, so the whole body is held in memory; the
        // stream stays open for the caller to close.
        byte[] buffer = new byte[16384];
        int read = 0;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        while ((read = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        bytes.flush();
        return bytes.toByteArray();
    }

    @Override
    public InputStream b(HttpURLConnection conn)
            throws IOException {
        return conn.getInputStream();
    }

}
