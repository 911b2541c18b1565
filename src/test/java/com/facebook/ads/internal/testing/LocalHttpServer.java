/*
 * Serves one HTTP request per connection on a loopback port chosen by the system, from a single
 * daemon thread. Each request's method, path, headers and body are parsed into an Exchange,
 * appended to the list that tests read, and passed to the handler, whose "code body" string
 * becomes the status line and body. Every answer sets Connection: close and the socket closes
 * after one reply. close() shuts the listening socket, which makes accept throw and ends the loop.
 */
package com.facebook.ads.internal.testing;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A small HTTP/1.1 server on 127.0.0.1 for tests. It takes header lines as they come, an empty name
 * included (the library's hidden header names are ""), and answers each request from a handler.
 */
public class LocalHttpServer implements AutoCloseable {
    public static class Exchange {
        public String method;
        public String path;
        public final Map<String, String> headers = new HashMap<>();
        public String body;
    }

    public interface Handler {
        /** Returns the status and body, as "code body". */
        String answer(Exchange exchange);
    }

    /**
     * Written by the server thread and read by test threads, hence the synchronized list; tests
     * read it after their own requests have returned.
     */
    public final List<Exchange> exchanges = Collections.synchronizedList(new ArrayList<Exchange>());
    private final ServerSocket socket;

    public LocalHttpServer(final Handler handler) throws IOException {
        // Port 0 lets the system pick a free port; 50 is the queue of pending connections.
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            while (!socket.isClosed()) {
                try (Socket client = socket.accept()) {
                    Exchange exchange = read(client.getInputStream());
                    exchanges.add(exchange);
                    String answer = handler.answer(exchange);
                    // The status is everything before the first space: "404 answer /missing" gives
                    // status 404 and body "answer /missing". Handlers must put a space in the
                    // answer, since substring(0, -1) throws.
                    int space = answer.indexOf(' ');
                    byte[] body = answer.substring(space + 1).getBytes(StandardCharsets.UTF_8);
                    OutputStream out = client.getOutputStream();
                    // The reason phrase is a fixed X, and Content-Length is the UTF-8 byte count,
                    // not the character count.
                    out.write(("HTTP/1.1 " + answer.substring(0, space) + " X\r\nContent-Length: " + body.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(body);
                    out.flush();
                } catch (IOException closed) {
                    // the server was closed, or the client went away
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + socket.getLocalPort() + path;
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Reading one byte at a time means nothing past the blank line is consumed, so the body
        // read starts at the right place; CR is dropped so CRLF and bare LF lines read alike.
        for (int c; (c = in.read()) != -1 && c != '\n'; ) {
            if (c != '\r') {
                bytes.write(c);
            }
        }
        return bytes.toString("UTF-8");
    }

    private static Exchange read(InputStream in) throws IOException {
        Exchange exchange = new Exchange();
        // A request line with no path leaves path empty rather than null.
        String[] request = line(in).split(" ");
        exchange.method = request[0];
        exchange.path = request.length > 1 ? request[1] : "";
        for (String header; !(header = line(in)).isEmpty(); ) {
            int colon = header.indexOf(':');
            // Names are lowercased and values trimmed; a repeated header keeps its last value, and
            // a line without a colon throws.
            exchange.headers.put(header.substring(0, colon).toLowerCase(), header.substring(colon + 1).trim());
        }
        String length = exchange.headers.get("content-length");
        // Without Content-Length the body is read as empty.
        byte[] body = new byte[length != null ? Integer.parseInt(length) : 0];
        // read may return fewer bytes than asked, so the loop continues until the array is full.
        for (int read = 0; read < body.length; ) {
            read += in.read(body, read, body.length - read);
        }
        exchange.body = new String(body, StandardCharsets.UTF_8);
        return exchange;
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
