/*
 * One remote media URL whose length and MIME type are learned lazily by a single HEAD request and
 * then kept. Reading is separate: seek opens a GET from an offset, read pulls bytes, and close
 * disconnects. The copy constructor shares the URL and known metadata but not the open connection,
 * so each copy reads on its own.
 */
package com.facebook.ads.internal.r.proxy;

import nativebridge.NativeBridge;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The media at a URL, read over HTTP from any offset. */
public class ProxySource {
    public final String url;
    private HttpURLConnection connection;
    private InputStream input;
    /**
     * MIN_VALUE marks metadata not yet fetched; it stays distinct from the -1 that
     * getContentLength returns for an unknown length.
     */
    private int length = Integer.MIN_VALUE;
    private String mimeType;

    public ProxySource(String url) {
        this.url = url;
    }

    public ProxySource(ProxySource source) {
        this.url = source.url;
        this.length = source.length;
        this.mimeType = source.mimeType;
    }

    private void fetchInfo() throws ProxyException {
        HttpURLConnection head = null;
        try {
            head = (HttpURLConnection) new URL(url).openConnection();
            head.setRequestMethod("HEAD");
            // Both values come from the HEAD response headers; no body is downloaded.
            length = head.getContentLength();
            mimeType = head.getContentType();
        } catch (IOException e) {
            throw new ProxyException(NativeBridge.decode(""), e);
        } finally {
            if (head != null) {
                head.disconnect();
            }
        }
    }

    /**
     * Synchronized so concurrent callers run at most one HEAD at a time; a failed fetch leaves the
     * marker in place, so the next call tries again.
     */
    public synchronized int length() throws ProxyException {
        if (length == Integer.MIN_VALUE) {
            fetchInfo();
        }
        return length;
    }

    public synchronized String getMimeType() throws ProxyException {
        if (length == Integer.MIN_VALUE) {
            fetchInfo();
        }
        return mimeType;
    }

    /** Opens the source for reading from the offset. */
    public void seek(int offset) throws ProxyException {
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // An offset of 0 omits the header and asks for the whole resource.
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            input = new BufferedInputStream(connection.getInputStream());
        } catch (IOException e) {
            throw new ProxyException(NativeBridge.decode("") + offset, e);
        }
    }

    /**
     * Returns the number of bytes read, or -1 at the end of the stream; a read before seek throws.
     */
    public int read(byte[] buffer) throws ProxyException {
        if (input == null) {
            throw new ProxyException(NativeBridge.decode(""));
        }
        try {
            return input.read(buffer);
        } catch (IOException e) {
            throw new ProxyException(NativeBridge.decode(""), e);
        }
    }

    public void close() throws ProxyException {
        if (connection != null) {
            connection.disconnect();
            // Clearing both fields makes any read after close throw until seek is called again.
            connection = null;
            input = null;
        }
    }
}
