/*
 * Drives the HTTP client against a LocalHttpServer on loopback whose handler echoes the path and
 * answers 404 only for /missing. One test sends a GET, a POST of raw bytes and a ByteRequest
 * through the blocking calls, then reads back what the server recorded. Another posts
 * asynchronously and pumps the Robolectric main looper until the callback fires. The last points
 * at a closed port to see failures end in an exception or in null. The static header provider is
 * process-wide state, so it is cleared after every test.
 */
package com.facebook.ads.internal.r.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.facebook.ads.internal.r.request.ByteRequest;
import com.facebook.ads.internal.r.request.HttpCallback;
import com.facebook.ads.internal.r.request.HttpResponse;
import com.facebook.ads.internal.r.request.QueryParams;
import com.facebook.ads.internal.testing.LocalHttpServer;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private LocalHttpServer server;

    @Before
    public void startServer() throws Exception {
        // Handler replies are "code body" strings, so every body is "answer " plus the request
        // path, and /missing gets status 404.
        server = new LocalHttpServer(exchange -> (exchange.path.equals("/missing") ? "404 " : "200 ") + "answer " + exchange.path);
    }

    @After
    public void stopServer() throws Exception {
        // Without clearing the static provider, the lambda set in one test would keep adding its
        // header to requests in later tests.
        a.a((a.HeaderProvider) null);
        server.close();
    }

    @Test
    public void getAndPostCarryHeadersAndAnswerWithStatusAndBody() throws Exception {
        a client = new a().a("X-Test", "fixed");
        a.a(() -> Collections.singletonMap("X-Provided", "from provider"));

        HttpResponse get = client.a(server.url("/ads"), (QueryParams) null);
        assertEquals(200, get.getStatusCode());
        assertEquals("answer /ads", get.getBody());

        HttpResponse post = client.a(server.url("/events"), "text/plain", "payload".getBytes(StandardCharsets.UTF_8));
        assertEquals("answer /events", post.getBody());

        HttpResponse missing = client.a(new ByteRequest(server.url("/missing"), null, "text/plain", new byte[]{'x'}));
        assertEquals(404, missing.getStatusCode());
        assertEquals("answer /missing", missing.getBody());
        assertEquals(1000, client.d); // the retry loop's first attempt times out, never waits forever

        // Three requests gave exactly three exchanges, so the 404 answer was not sent again.
        assertEquals(3, server.exchanges.size());
        LocalHttpServer.Exchange first = server.exchanges.get(0);
        assertEquals("GET", first.method);
        // Header names are looked up in lowercase because LocalHttpServer lowercases them as it
        // parses.
        assertEquals("fixed", first.headers.get("x-test"));
        assertEquals("from provider", first.headers.get("x-provided"));
        assertEquals("POST", server.exchanges.get(1).method);
        assertEquals("payload", server.exchanges.get(1).body);
        assertEquals("x", server.exchanges.get(2).body);
    }

    @Test
    public void asyncRequestReachesTheCallbackOnTheMainThread() throws Exception {
        final List<HttpResponse> responses = new ArrayList<>();
        new a().a(server.url("/async"), new QueryParams(), new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                responses.add(response);
            }

            @Override
            public void onError(Exception error) {
                fail(error.toString());
            }
        });
        // Up to 250 rounds of 20 ms, about five seconds, while the background request runs; idling
        // the main looper lets a callback posted there run, and if none arrives get(0) below
        // throws.
        for (int i = 0; i < 250 && responses.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertEquals("answer /async", responses.get(0).getBody());
        // A call with a QueryParams and a callback reaches the server as a POST, not a GET.
        assertEquals("POST", server.exchanges.get(0).method);
    }

    @Test
    public void failuresAreRetriedThenThrownOrSilenced() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket at once leaves a port number that most likely
        // refuses connections.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String gone = "http://127.0.0.1:" + closedPort + "/gone";
        a client = new a();
        // Two is accepted here and 19 is rejected below with IllegalArgumentException.
        client.b(2);
        try {
            client.a(new ByteRequest(gone, null, "text/plain", null));
            fail();
        } catch (m expected) {
        }
        // The same unreachable address through this call yields null instead of throwing m.
        assertNull(client.a(gone, (QueryParams) null));
        try {
            client.b(19);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
