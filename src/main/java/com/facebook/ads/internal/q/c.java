/*
 * Runs one ad request at a time and reports its outcome to a listener. a(b) cancels any pending
 * request, fails fast when there is no network, serves a cached response while the cache still
 * counts the request as fresh, and otherwise builds parameters and sends them on a shared cached
 * thread pool. Every response body goes through a(String), which parses it, updates settings and
 * the cache, checks a server hash, and reports success or an error. Both reporting paths then call
 * a(), which cancels and clears the pending HTTP request. The fields request, requestParams and g
 * are written from the pool thread and from the HTTP callback.
 */
package com.facebook.ads.internal.q;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.facebook.ads.internal.protocol.AdErrorType;
import com.facebook.ads.internal.links.UserAgentProvider;
import com.facebook.ads.internal.r.a.m;
import com.facebook.ads.internal.r.request.HttpCallback;
import com.facebook.ads.internal.r.request.HttpResponse;
import com.facebook.ads.internal.s.a.i;
import com.facebook.ads.internal.s.a.n;
import com.facebook.ads.internal.utils.NetworkStatus;

import nativebridge.NativeBridge;

import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONException;

public class c {
    private static final n THREAD_FACTORY = new n();
    /**
     * The pool is static, so all instances share it; a cached pool creates threads on demand and
     * reuses idle ones.
     */
    private static final ThreadPoolExecutor j =
            (ThreadPoolExecutor) Executors.newCachedThreadPool(THREAD_FACTORY);
    private final Context context;
    private final e parser;
    private final com.facebook.ads.internal.n.a settings;
    private final String h;
    private com.facebook.ads.internal.r.a.a g;
    private a listener;
    private b request;
    private Map<String, String> requestParams;

    public c(Context context) {
        // Only the application context is kept, and every later call uses it.
        this.context = context.getApplicationContext();
        this.parser = e.a();
        this.settings = com.facebook.ads.internal.n.a.G(this.context);
        // h is passed as the first argument when the request is sent at 580.
        this.h = d.a();
    }

    /**
     * Without a listener the error is dropped, but cleanup through a() still runs.
     */
    private void a(com.facebook.ads.internal.protocol.a error) {
        if (this.listener != null) {
            this.listener.a(error);
        }
        a();
    }

    private void a(g response) {
        if (this.listener != null) {
            this.listener.a(response);
        }
        a();
    }

    private void a(String responseText) {
        try {
            f parsed = this.parser.a(responseText);
            com.facebook.ads.internal.j.c payload = parsed.a();
            if (payload != null) {
                this.settings.a(payload.b());
                com.facebook.ads.internal.c.a.a(this.context, payload.c());
                // Stores the server-provided cache duration under this request's key, so later
                // freshness checks use it instead of the type default.
                com.facebook.ads.internal.q.a.a(payload.a().d(), this.request);
            }
            switch (parsed.b()) {
                case c: {
                    // This side effect runs only on the success branch and only when the settings
                    // check for this context passes.
                    if (com.facebook.ads.internal.n.a.h(this.context)) {
                        com.facebook.ads.internal.e.b.a(this.context);
                    }
                    g ok = (g) parsed;
                    if (payload != null) {
                        // The raw text is cached only when the payload allows it; together with
                        // the fetch time stamped in the callback, this lets a(b) replay the
                        // response without a network call.
                        if (payload.a().e()) {
                            com.facebook.ads.internal.q.a.a(responseText, this.request);
                        }

                        String requestKey;
                        // requestKey is null when this instance has not built parameters yet, for
                        // example on a cache hit as its first request; then both the hash block
                        // and the call at 454 are skipped.
                        if (this.requestParams != null) {
                            requestKey = this.requestParams.get(NativeBridge.decode(""));
                        } else {
                            requestKey = null;
                        }

                        String crashReport = parsed.c();
                        if (!TextUtils.isEmpty(crashReport) && !TextUtils.isEmpty(requestKey)) {

                            // The first digest covers requestKey, then crashReport, then the
                            // rotated string, joined with no separator.
                            String[] hashInputs = new String[3];
                            hashInputs[0] = requestKey;
                            hashInputs[1] = crashReport;
                            // ROT13 of the decoded string, appended to both hash inputs
                            StringBuilder decrypted = new StringBuilder();
                            // Letters a–m and A–M move forward by 13 and n–z and N–Z move back by
                            // 13; every other character is kept as it is. For example, 'a' becomes
                            // 'n', 'N' becomes 'A', and '5' stays '5'.
                            for (int i = 0; i < NativeBridge.decode("").length(); i++) {
                                char c = NativeBridge.decode("").charAt(i);
                                if ((c < 'a' || c > 'm') && (c < 'A' || c > 'M')) {
                                    if ((c >= 'n' && c <= 'z') || (c >= 'N' && c <= 'Z')) {
                                        c = (char) (c - 13);
                                    }
                                } else {
                                    c = (char) (c + 13);
                                }
                                decrypted.append(c);
                            }

                            hashInputs[2] = decrypted.toString();
                            byte[] checkBytes = TextUtils.join("", hashInputs).getBytes(NativeBridge.decode(""));

                            MessageDigest messageDigest = MessageDigest.getInstance(NativeBridge.decode(""));
                            messageDigest.update(checkBytes, 0, checkBytes.length);
                            String hash = i.a(messageDigest.digest());

                            // A mismatch only logs through the reporting call; the response is
                            // still delivered as a success. A null d() throws, and the outer catch
                            // turns that into PARSER_FAILURE.
                            if (!parsed.d().equals(hash)) {
                                com.facebook.ads.internal.s.d.a.a(this.context, NativeBridge.decode(""), com.facebook.ads.internal.s.d.b.k, new com.facebook.ads.internal.protocol.h());
                            }

                            // The second digest swaps the first two inputs, so it differs from the
                            // checked hash; it is stored alongside the crash report.
                            hashInputs[0] = crashReport;
                            hashInputs[1] = requestKey;
                            byte[] reportBytes = TextUtils.join("", hashInputs).getBytes(NativeBridge.decode(""));

                            messageDigest = MessageDigest.getInstance(NativeBridge.decode(""));
                            messageDigest.update(reportBytes, 0, reportBytes.length);
                            com.facebook.ads.internal.h.e.a(new com.facebook.ads.internal.cache.CrashReport(crashReport, i.a(messageDigest.digest())), this.context);
                        }

                        // Runs only when both the value from e() and requestKey are non-empty,
                        // whether or not the crash-report block ran.
                        if (!(TextUtils.isEmpty(parsed.e()) || TextUtils.isEmpty(requestKey))) {
                            new com.facebook.ads.internal.m.a(this.context, requestKey, parsed.e()).a();
                        }

                    }
                    // Success is reported even when the payload is null; in that case the cache
                    // and settings are left unchanged.
                    a(ok);
                    return;
                }
                case b: {
                    h errorResponse = (h) parsed;
                    String errorMessage = errorResponse.f();
                    // An unknown error code falls back to ERROR_MESSAGE, and a null server message
                    // falls back to the whole response text.
                    com.facebook.ads.internal.protocol.a error = com.facebook.ads.internal.protocol.a.a(AdErrorType.adErrorTypeFromCode(errorResponse.g(), AdErrorType.ERROR_MESSAGE), errorMessage != null ? errorMessage : responseText);
                    a(error);
                    return;
                }
                default:
                    a(com.facebook.ads.internal.protocol.a.a(AdErrorType.UNKNOWN_RESPONSE, responseText));
                    return;
            }
        } catch (Exception e) {
            // Any exception, including JSONException and failures from the digest or the charset,
            // becomes PARSER_FAILURE with the exception's message.
            a(com.facebook.ads.internal.protocol.a.a(AdErrorType.PARSER_FAILURE, e.getMessage()));
        }
    }

    private HttpCallback b() {
        return new HttpCallback() {
            // The failure is still stamped as a fetch. If no response is cached and the type's
            // duration is positive, the next a(b) inside that window gets LOAD_TOO_FREQUENTLY. The
            // body is parsed as a possible server error; anything else, including a JSON failure,
            // falls through to NETWORK_ERROR.
            void a(m e) {
                com.facebook.ads.internal.q.a.b(c.this.request);
                c.this.g = null;
                try {
                    HttpResponse resp = e.a();
                    if (resp != null) {
                        String body = resp.getBody();
                        f parsedResponse = c.this.parser.a(body);
                        if (parsedResponse.b() == f.a.b) {
                            h errorResponse = (h) parsedResponse;
                            String errorMessage = errorResponse.f();
                            AdErrorType adErrorType = AdErrorType.adErrorTypeFromCode(errorResponse.g(), AdErrorType.ERROR_MESSAGE);
                            com.facebook.ads.internal.protocol.a error = com.facebook.ads.internal.protocol.a.a(adErrorType, errorMessage != null ? errorMessage : body);
                            c.this.a(error);
                            return;
                        }
                    }
                } catch (JSONException exp) {
                }
                c.this.a(com.facebook.ads.internal.protocol.a.a(AdErrorType.NETWORK_ERROR, e.getMessage()));
            }

            @Override
            public void onResponse(HttpResponse response) {
                // A null response is ignored: the listener is not called and g is not cleared.
                if (response != null) {
                    String body = response.getBody();
                    com.facebook.ads.internal.q.a.b(c.this.request);
                    c.this.g = null;
                    c.this.a(body);
                }
            }

            @Override
            public void onError(Exception e) {
                // The class is matched exactly, so subclasses of m take the generic NETWORK_ERROR
                // branch instead.
                if (m.class.equals(e.getClass())) {
                    a((m) e);
                } else {
                    c.this.a(com.facebook.ads.internal.protocol.a.a(AdErrorType.NETWORK_ERROR, e.getMessage()));
                }
            }
        };
    }

    /**
     * Cancels through two calls on the pending request and then drops it; nothing happens when no
     * request is pending.
     */
    public void a() {
        if (this.g != null) {
            this.g.c(1);
            this.g.b(1);
            this.g = null;
        }
    }

    public void a(final b params) {
        // Any request started earlier by this instance is cancelled before the new one begins.
        a();
        // With no network the error is reported and this.request is left unchanged.
        if (NetworkStatus.get(this.context) == NetworkStatus.NONE) {
            a(new com.facebook.ads.internal.protocol.a(AdErrorType.NETWORK_ERROR, NativeBridge.decode("")));
            return;
        }
        this.request = params;
        com.facebook.ads.internal.monitor.WhiteOpsMonitor.start(this.context);
        // The cache check runs on the caller's thread, so a cached response is parsed and reported
        // there.
        if (com.facebook.ads.internal.q.a.a(params)) {
            String response = com.facebook.ads.internal.q.a.c(params);
            if (response != null) {
                a(response);
                return;
            } else {
                a(com.facebook.ads.internal.protocol.a.a(AdErrorType.LOAD_TOO_FREQUENTLY, null));
                return;
            }
        }
        j.submit(new Runnable() {
            @Override
            public void run() {
                com.facebook.ads.internal.identity.AdIdentityLoader.loadIdentity(c.this.context);
                com.facebook.ads.internal.crashreport.RequestInfoBuilder.collectInBackground(c.this.context);
                // When the config can answer by itself, it gets the attribution id and its
                // response is parsed directly, with no network call; a protocol.b exception
                // becomes the reported error.
                if (params.e().a()) {
                    try {
                        params.e().a(com.facebook.ads.internal.identity.AdIdentityLoader.attributionId);
                    } catch (com.facebook.ads.internal.protocol.b e) {
                        c.this.a(com.facebook.ads.internal.protocol.a.a(e));
                        return;
                    }
                    c.this.a(params.e().b());
                    return;
                }
                // Parameters are built only after the identity has loaded on this thread, because
                // f() reads the attribution id.
                c.this.requestParams = params.f();
                try {
                    String packageInfo = c.this.context.getPackageName();
                    // The package name and the installer name are joined, encoded with the default
                    // charset and sent as NO_WRAP Base64; any failure just leaves this parameter
                    // out.
                    packageInfo = packageInfo + NativeBridge.decode("") + c.this.context.getPackageManager().getInstallerPackageName(c.this.context.getPackageName());
                    c.this.requestParams.put(NativeBridge.decode(""), new String(Base64.encode(packageInfo.getBytes(), Base64.NO_WRAP)));
                } catch (Exception e) {
                }
                try {
                    boolean isInterstitial;
                    // Formats l, j and k, as well as a null format, all request the restricted
                    // variant; every other format does not.
                    if (params.adFormat == com.facebook.ads.internal.protocol.e.l || params.adFormat == com.facebook.ads.internal.protocol.e.j || params.adFormat == com.facebook.ads.internal.protocol.e.k) {
                        isInterstitial = true;
                    } else if (params.adFormat == null) {
                        isInterstitial = true;
                    } else {
                        isInterstitial = false;
                    }
                    c.this.g = UserAgentProvider.createRestrictedRequest(c.this.context, isInterstitial);
                    // The built parameters are added to the request's base object and sent with a
                    // fresh callback; any exception during creation or sending is reported as
                    // AD_REQUEST_FAILED.
                    c.this.g.a(c.this.h, c.this.g.b().addParams(c.this.requestParams), c.this.b());
                } catch (Exception e) {
                    c.this.a(com.facebook.ads.internal.protocol.a.a(AdErrorType.AD_REQUEST_FAILED, e.getMessage()));
                }
            }
        });
    }

    /**
     * Set the listener before calling a(b); otherwise results are dropped, though cleanup still
     * runs.
     */
    public void a(a listener) {
        this.listener = listener;
    }

    /**
     * Success delivers the parsed g response, and any failure delivers a protocol error.
     */
    public interface a {
        void a(g adResponse);

        void a(com.facebook.ads.internal.protocol.a adError);
    }
}
