/*
 * Reads a 20-byte media body through a ProxyResponder built from a ProxySource aimed at a
 * LocalHttpServer and a ProxyCache over a temporary file. Reads at chosen offsets pull bytes from
 * the source into the cache file, and the listener records each percentage reported as the cache
 * fills.
 */
package com.facebook.ads.internal.r.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.ads.internal.net.proxy.cache.ProxyCache;
import com.facebook.ads.internal.testing.LocalHttpServer;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProxyTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // A player's request is parsed with patterns and a charset that are hidden (""), so the proxy
    // server can't read it; the responder's cache is filled from the source as a player reads.
    @Test
    public void responderReadsTheSourceThroughItsCache() throws Exception {
        final String media = "0123456789abcdefghij";
        try (LocalHttpServer server = new LocalHttpServer(exchange -> "200 " + media)) {
            File cacheFile = folder.newFile("video");
            ProxyResponder responder = new ProxyResponder(new ProxySource(server.url("/video.mp4")), new ProxyCache(cacheFile));
            final List<Integer> progress = new ArrayList<>();
            responder.setListener((file, url, percent) -> progress.add(percent));

            byte[] buffer = new byte[5];
            // The buffer holds only 5 bytes, so 10 must be an offset into the media: the answer is
            // characters 10 to 14, "abcde".
            assertEquals(5, responder.read(buffer, 10, 5));
            assertEquals("abcde", new String(buffer, StandardCharsets.UTF_8));
            byte[] whole = new byte[40];
            // Asking for 40 bytes from offset 0 yields only the 20 the source has, so the text is
            // built from the returned count.
            int read = responder.read(whole, 0, whole.length);
            assertEquals(media, new String(whole, 0, read, StandardCharsets.UTF_8));
            // Offset 20 equals the media length, and the responder answers -1 there.
            assertEquals(-1, responder.read(buffer, 20, 5));
            // The cache file ends up with exactly the 20 source bytes, and a full cache has
            // reported 100.
            assertEquals(media.length(), cacheFile.length());
            assertTrue(progress.contains(100));
        }
    }
}
