/*
 * Runs a local HTTP endpoint on a free loopback port. A daemon thread accepts connections and
 * gives each its own thread, which parses the requested range, decodes the source URL from the
 * path and hands the socket to that URL's responder. Responders are created once per URL and kept
 * in a map, so all requests for one source share one cache file.
 */
package com.facebook.ads.internal.r.proxy;

import android.net.Uri;
import android.util.Log;

import com.facebook.ads.internal.net.proxy.cache.ProxyCache;

import nativebridge.NativeBridge;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves cached media to a player on 127.0.0.1: the player asks for {@link #getProxyUrl(String)} and
 * each of its requests is answered from the source's cache, filled from the source as it plays.
 */
public class ProxyServer {
    private static final String TAG = ProxyServer.class.getSimpleName();

    private final File cacheDir;
    private final ProxyListener listener;
    private final ServerSocket serverSocket;
    private final Map<String, ProxyResponder> responders = new HashMap<>();

    public ProxyServer(File cacheDir, ProxyListener listener) throws IOException {
        this.cacheDir = cacheDir;
        this.listener = listener;
        // Port 0 lets the system pick a free port, with a backlog of 8; binding to loopback keeps
        // the server off other interfaces.
        this.serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::accept);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public String getProxyUrl(String sourceUrl) {
        // Encodes the source URL into a single path segment so that serve can decode it back.
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + Uri.encode(sourceUrl);
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private void accept() {
        // Closing the socket in stop makes accept throw, which ends this loop and its thread.
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                new Thread(() -> serve(socket)).start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    /**
     * Synchronized because serve threads call it concurrently and HashMap is not thread-safe.
     */
    private synchronized ProxyResponder responderFor(String sourceUrl) throws IOException {
        ProxyResponder responder = responders.get(sourceUrl);
        if (responder == null) {
            // Names the file by the URL's hash code in hex, so the same URL always maps to the
            // same file.
            File cacheFile = new File(cacheDir, Integer.toHexString(sourceUrl.hashCode()));
            responder = new ProxyResponder(new ProxySource(sourceUrl), new ProxyCache(cacheFile));
            responder.setListener(listener);
            responders.put(sourceUrl, responder);
        }
        return responder;
    }

    private void serve(Socket socket) {
        try {
            ContentRange range = ContentRange.parse(socket.getInputStream());
            String sourceUrl = Uri.decode(range.url);
            responderFor(sourceUrl).respond(range, socket);
        } catch (ProxyException | IOException | RuntimeException e) {
            Log.w(TAG, NativeBridge.decode(""), e);
        } finally {
            // The socket is always closed after one response.
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
