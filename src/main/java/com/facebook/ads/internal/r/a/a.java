/*
 * Performs blocking HTTP requests over HttpURLConnection, with retries, per-attempt connect
 * timeouts, added headers and optional certificate pinning. a(Request) makes up to h attempts;
 * each one takes its connect timeout from a Fibonacci table and calls a(String, HttpMethod,
 * String, byte[]). That call opens the connection, applies headers, connects, checks pins, writes
 * the body, and reads either the response or the error body. Low-level stream and connection steps
 * go through field a, an instance of f. Custom headers and timeouts belong to each instance, while
 * the header provider and the timeout table are static and shared by every instance.
 */
package com.facebook.ads.internal.r.a;

import android.os.Build;
import android.support.annotation.AnyThread;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.facebook.ads.internal.r.request.ByteRequest;
import com.facebook.ads.internal.r.request.CertificatePinner;
import com.facebook.ads.internal.r.request.DebugRequestLogger;
import com.facebook.ads.internal.r.request.HttpCallback;
import com.facebook.ads.internal.r.request.HttpMethod;
import com.facebook.ads.internal.r.request.HttpResponse;
import com.facebook.ads.internal.r.request.QueryParams;
import com.facebook.ads.internal.r.request.Request;
import com.facebook.ads.internal.r.request.RequestLogger;

import nativebridge.NativeBridge;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;

@WorkerThread
public class a {

    /**
     * Queried on every connection, under the class lock, for extra headers. These are applied
     * after the instance's own headers, so on a name clash the provided value wins.
     */
    public interface HeaderProvider {
        @WorkerThread
        Map<String, String> a();
    }

    /**
     * Filled by the static block. Its 20 entries let the largest allowed attempt count, 18, stay
     * in range: the last attempt, 17, reads f[19].
     */
    private static int[] f = new int[20];

    protected final d b = new e();
    protected final q a =
            new f() {
            };
    protected RequestLogger c = new DebugRequestLogger();
    private static HeaderProvider j;

    /**
     * Connect timeout in milliseconds. a(Request) overwrites it on each attempt, and it also sets
     * the sleep between retries and the connect-phase threshold in a(Throwable, long).
     */
    protected int d = 2000;
    /**
     * Read timeout in milliseconds; it is also the threshold a(Throwable, long) uses once
     * connect() has returned.
     */
    protected int e = 8000;
    /**
     * Maximum number of attempts for a(Request); b(int) keeps it within 1 to 18.
     */
    private int h = 3;
    /**
     * A TreeMap, so custom headers are applied in sorted name order, and adding a name again
     * replaces its value.
     */
    private Map<String, String> i = new TreeMap<>();
    private static final String g = a.class.getSimpleName();

    private Set<String> l;
    private Set<String> m;


    /**
     * Reset to false before each connection and set to true once connect() returns, so
     * a(Throwable, long) can tell a connect-phase failure from a later one.
     */
    private boolean k;

    static {
        // Connect timeouts in seconds, the Fibonacci numbers: attempt n gets f[n + 2]
        f[1] = 1;
        for (int n = 2; n < f.length; n++) {
            f[n] = f[n - 1] + f[n - 2];
        }

        // Below API 8 only the system property is set, above API 8 only the cookie manager is
        // installed, and at exactly API 8 neither step runs.
        c();

        if (Build.VERSION.SDK_INT > 8) {
            a();
        }
    }

    @AnyThread
    public a() {}

    private static void c() {
        if (Build.VERSION.SDK_INT < 8) {
            System.setProperty(NativeBridge.decode(""), NativeBridge.decode(""));
        }
    }

    public static void a() {
        // Installs a manager only when no default handler exists, so a handler already set
        // elsewhere is kept.
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager());
        }
    }

    /**
     * Locks on the class, the same lock c(HttpURLConnection) holds while reading the provider.
     */
    public synchronized static void a(HeaderProvider provider) {
        j = provider;
    }

    /**
     * Must run before connect(), because request properties cannot be set on an open connection.
     */
    private void c(HttpURLConnection conn) {
        // Apply custom headers
        Set<String> headerNames = i.keySet();

        for (String name : headerNames) {
            String value = i.get(name);
            conn.setRequestProperty(name, value);
        }

        // Apply headers provider
        synchronized (a.class) {
            if (j != null) {
                // The provider is asked again for each connection, so its headers can change
                // between requests.
                Map<String, String> providedHeaders = j.a();
                Set<String> providedHeaderNames = providedHeaders.keySet();
                for (String name : providedHeaderNames) {
                    String value = providedHeaders.get(name);
                    conn.setRequestProperty(name, value);
                }
            }
        }
    }

    /**
     * Example: attempt 0 reads f[2] = 1 for 1000 ms, attempt 1 reads f[3] = 2 for 2000 ms, and
     * attempt 2 reads f[4] = 3 for 3000 ms.
     */
    protected int a(int retryCount) {
        // the first connection is attempt 0
        final int cap = f[retryCount + 2];
        return cap * 1000;
    }

    /**
     * Writes the whole body through field a and returns the status code, which completes the
     * exchange. The stream is closed even on failure, and errors from closing are ignored.
     */
    protected int a(HttpURLConnection conn, byte[] body)
            throws IOException {
        OutputStream out = null;
        try {
            out = a.a(conn);
            if (out != null) {
                a.a(out, body);
            }
            return conn.getResponseCode();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * Returns this so header calls can be chained; headers apply to every later request made by
     * this instance.
     */
    @AnyThread
    public a a(String name, String value) {
        i.put(name, value);
        return this;
    }

    /**
     * Each attempt sets the connect timeout from a(retryCount), records its own start time and
     * returns the first non-null response. The method returns null only when every attempt yields
     * null without throwing.
     */
    public HttpResponse a(Request request) throws m {
        long startTime = System.currentTimeMillis();
        for (int retryCount = 0; retryCount < h; retryCount++) {
            try {

                // define connection timeout based on number of retries
                int timeout = a(retryCount);
                c(timeout);

                // start connection attempt
                if (c.isDebug()) {
                    c.log(
                            (retryCount + 1) + NativeBridge.decode("") + h + NativeBridge.decode("")
                                    + request.getUrl());
                }
                startTime = System.currentTimeMillis();
                HttpResponse response =
                        a(
                                request.getUrl(), request.getMethod(), request.getContentType(),
                                request.getBody());
                if (response != null) {
                    return response;
                }
            } catch (m e) {
                // If the attempt ran past its time threshold and attempts remain, the loop retries
                // at once. Otherwise the error is rethrown, unless it carries a positive HTTP
                // status and attempts remain, in which case the thread sleeps for the current
                // connect timeout before the next attempt. With h = 3, any failure on attempt 2 is
                // rethrown.
                if (!a(e, startTime) || retryCount >= h - 1) {
                    if (!a.a(e) || retryCount >= h - 1) {
                        throw e;
                    }
                    try {
                        Thread.sleep(d);
                    } catch (InterruptedException e1) {
                        // An interrupted sleep stops retrying and surfaces the original error, not
                        // the interruption.
                        throw e;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Runs one request end to end, and the order matters. Headers and method must be set before
     * connect(); pins are checked after the handshake that connect() performs but before any body
     * is sent; the response is read last.
     */
    protected HttpResponse a(
            String url, HttpMethod method, String contentType, byte[] body)
            throws m {
        HttpResponse response = null;
        HttpURLConnection conn = null;

        try {
            k = false;
            conn = a(url);
            a(conn, method, contentType);
            c(conn);

            if (c.isDebug()) {
                c.logRequest(conn, body);
            }

            conn.connect();
            k = true;

            final boolean certificatesSpecified = m != null
                    && !m.isEmpty();
            final boolean hostsSpecified = l != null
                    && !l.isEmpty();

            // Pinning runs only for HTTPS and only when at least one of the two sets is non-empty.
            // A failure is wrapped with no response and leaves through the m catch below, skipping
            // the error-stream fallback.
            if (conn instanceof HttpsURLConnection
                    && (certificatesSpecified || hostsSpecified)) {
                try {
                    CertificatePinner.verifyPins((HttpsURLConnection) conn,
                            m, l);
                } catch (Exception e) {
                    Log.e(g, NativeBridge.decode(""), e);
                    throw new m(e, null);
                }
            }

            // write the body when output is enabled
            if (conn.getDoOutput() && body != null) {
                // The status code returned here is not used; the response is read separately
                // below.
                a(conn, body);
            }

            // When input is disabled for the method, the response carries no body.
            if (conn.getDoInput()) {
                response = a(conn);
            } else {
                response = new HttpResponse(conn, null);
            }

            return response;
        } catch (m e) {
            throw e;
        } catch (Exception e) {
            // is there a response? if so, return it
            try {
                response = b(conn);
            } catch (Exception e2) {
                e.printStackTrace();
            } finally {
                // Runs even when reading the error stream fails, or when conn is null after a URL
                // or open failure. So any failure without a positive status, including a
                // malformed-URL IllegalArgumentException, leaves as m. An HTTP error such as 404
                // instead returns its response, with the body read from the error stream.
                if (response == null || response.getStatusCode() <= 0) {
                    throw new m(e, response);
                }
            }

            return response;
        } finally {
            // Runs on every path. Bodies are already copied into memory, so disconnecting here
            // loses nothing.
            if (c.isDebug()) {
                c.logResponse(response);
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public HttpResponse a(String url, QueryParams query) {
        // Makes a single attempt through b(Request), with no retries; a failure gives null rather
        // than an exception.
        return b(new i(url, query));
    }

    public HttpResponse a(String url, String contentType, byte[] body) {
        // Sends a body in one attempt through b(Request), so a failure gives null rather than an
        // exception.
        return b(new ByteRequest(url, null, contentType, body));
    }

    /**
     * Reads the whole success body into memory before the connection is disconnected.
     */
    protected HttpResponse a(HttpURLConnection conn)
            throws IOException {
        byte[] bodyBytes = null;
        InputStream in = null;
        try {
            in = a.b(conn);
            if (in != null) {
                bodyBytes = a.a(in);
            }
            return new HttpResponse(conn, bodyBytes);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    protected HttpURLConnection a(String url) throws IOException {
        try {
            // Checks the URL syntax first, so a malformed URL surfaces as IllegalArgumentException
            // carrying the URL, and the cause is kept.
            new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(url + NativeBridge.decode(""), e);
        }
        return a.a(url);
    }

    protected void a(Request request, HttpCallback callback) {
        b.a(this, callback).execute(request);
    }

    public void a(String url, QueryParams query, HttpCallback callback) {
        a(new ByteRequest(url, query), callback);
    }

    protected void a(HttpURLConnection conn, HttpMethod method, String contentType)
            throws ProtocolException {
        // When called through a(Request), d is the per-attempt value just set by a(retryCount),
        // not the value passed to c(int).
        conn.setConnectTimeout(d);
        conn.setReadTimeout(e);
        a.a(conn, method, contentType);
    }

    @AnyThread
    public void a(Set<String> pinnedCertificates) {
        this.m = pinnedCertificates;
    }

    /**
     * Decides whether an attempt used up its time budget: the connect timeout before connect()
     * returns, the read timeout after. Example: with d = 2000 and a connect failure 1995 ms after
     * start, delta is 2005, which counts as timed out. With e = 8000, a failure after connecting
     * at 3000 ms does not.
     */
    protected boolean a(Throwable cause, long startTime) {
        final long now = System.currentTimeMillis() + 10; // add some extra time
        // for
        // counting
        final long delta = now - startTime;

        if (c.isDebug()) {
            c.log(NativeBridge.decode("") + delta + NativeBridge.decode("") + d + NativeBridge.decode("")
                    + e);
        }

        return k ? delta >= e : delta >= d;
    }

    /**
     * Makes a single attempt with no retry. Any failure goes to field a's check, which only logs
     * in debug mode, and null is returned.
     */
    public HttpResponse b(Request request) {
        HttpResponse response = null;
        try {
            response =
                    a(
                            request.getUrl(), request.getMethod(), request.getContentType(),
                            request.getBody());
        } catch (m e) {
            a.a(e);
        } catch (Exception e) {
            a.a(new m(e, null));
        }
        return response;
    }

    public HttpResponse b(String url, QueryParams query) {
        return b(new ByteRequest(url, query));
    }

    /**
     * getErrorStream returns null when there is no error body, and the response then has a null
     * body.
     */
    protected HttpResponse b(HttpURLConnection conn)
            throws IOException {
        byte[] bodyBytes = null;
        InputStream in = null;
        try {
            in = conn.getErrorStream();
            if (in != null) {
                bodyBytes = a.a(in);
            }
            return new HttpResponse(conn, bodyBytes);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    public QueryParams b() {
        return new QueryParams();
    }

    @AnyThread
    public void b(int value) {
        // The upper bound of 18 keeps f[retryCount + 2] inside the 20-entry table.
        if (value < 1 || value > 18) {
            throw new IllegalArgumentException(NativeBridge.decode(""));
        }
        h = value;
    }

    @AnyThread
    public void b(Set<String> pinnedHosts) {
        this.l = pinnedHosts;
    }

    @AnyThread
    public void c(int connectTimeout) {
        // a(Request) overwrites this on every attempt, so the value only affects the
        // single-attempt b paths.
        this.d = connectTimeout;
    }

    @AnyThread
    public void d(int readTimeout) {
        this.e = readTimeout;
    }

}
