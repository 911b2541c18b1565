/*
 * Checks that clients from UserAgentProvider send the same user agent, built from the web view's
 * default agent and the package name. It also checks that the test-environment flag follows the
 * URL prefix setting. A local HTTP server records each exchange, so header values can be read back
 * in request order. WebViewUtils is checked for switching a web view to allow mixed content.
 */
package com.facebook.ads.internal.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import com.facebook.ads.internal.r.a.a;
import com.facebook.ads.internal.r.request.QueryParams;
import com.facebook.ads.internal.settings.AdInternalSettings;
import com.facebook.ads.internal.testing.LocalHttpServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserAgentProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The URL prefix is static, so it is cleared after each test to keep isTestEnvironment false
     * for the next one.
     */
    @After
    public void resetSettings() {
        AdInternalSettings.setUrlPrefix(null);
    }

    // createRequest(context) reads the user agent from a system property whose key is hidden (""),
    // so the caller here asks for the web view's user agent instead. The header's name is hidden too.
    @Test
    public void configuredClientsSendTheUserAgent() throws Exception {
        // Every exchange gets the same fixed answer, whose body is expected to read "ok".
        try (LocalHttpServer server = new LocalHttpServer(exchange -> "200 ok")) {
            a client = UserAgentProvider.createRequest(context, false);
            assertEquals("ok", client.a(server.url("/one"), (QueryParams) null).getBody());
            a restricted = UserAgentProvider.createRestrictedRequest(context, false);
            assertEquals("ok", restricted.a(server.url("/two"), (QueryParams) null).getBody());

            // Exchanges are recorded in order, so index 0 is the plain client and index 1 the
            // restricted one; both must carry the identical agent.
            String userAgent = server.exchanges.get(0).headers.get("");
            assertTrue(userAgent.startsWith(WebSettings.getDefaultUserAgent(context)));
            assertTrue(userAgent.contains(context.getPackageName()));
            assertEquals(userAgent, server.exchanges.get(1).headers.get(""));
        }
        assertFalse(UserAgentProvider.isTestEnvironment());
        // Setting a non-null prefix is expected to turn the flag on.
        AdInternalSettings.setUrlPrefix("sandbox");
        assertTrue(UserAgentProvider.isTestEnvironment());
    }

    @Test
    public void webViewHelpers() {
        WebView webView = new WebView(context);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // The mode is first set to never-allow, so the switch to always-allow can be observed.
        WebViewUtils.allowMixedContent(webView);
        assertEquals(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, webView.getSettings().getMixedContentMode());
        // resetWebView is run only to show that it completes on a fresh view; nothing is asserted
        // after it.
        WebViewUtils.resetWebView(webView);
    }
}
