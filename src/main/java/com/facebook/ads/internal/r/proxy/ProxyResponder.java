/*
 * Answers one proxied request on a socket. It writes a status line and headers built from the
 * parsed ContentRange, then streams the body from the requested offset. The body comes either
 * through the inherited cached read or from a separate ProxySource built from the shared one. The
 * total length comes from the cache once it is complete, otherwise from the source. Progress
 * reported by the base class is passed on to an optional listener.
 */
package com.facebook.ads.internal.r.proxy;

import android.text.TextUtils;

import nativebridge.NativeBridge;

import com.facebook.ads.internal.net.proxy.cache.ProxyCache;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Locale;

class ProxyResponder extends ProxyBase {
    private final ProxyCache cache;
    private ProxyListener listener;
    private final ProxySource source;

    public ProxyResponder(ProxySource source, ProxyCache cache) {
        super(source, cache);
        this.cache = cache;
        this.source = source;
    }

    /**
     * The status depends only on partial. The length header appears only when the length is known
     * (>= 0). The range header appears only when the length is known and the request is partial;
     * for length 1000 and offset 200 the remaining length is 800 and the range values are 200, 999
     * and 1000. The type header appears only for a non-empty MIME type.
     */
    private String buildHeaders(ContentRange contentRange) throws ProxyException {
        String responseStatus;
        if (contentRange.partial) {
            responseStatus = NativeBridge.decode("");
        } else {
            responseStatus = NativeBridge.decode("");
        }
        String contentType = this.source.getMimeType();
        boolean mimetypeFound = !TextUtils.isEmpty(contentType);
        int contentLength;
        if (this.cache.isCompleted()) {
            contentLength = this.cache.length();
        } else {
            contentLength = this.source.length();
        }
        boolean hasContentLength = contentLength >= 0;
        // Non-partial ranges always carry offset 0, so the full length is sent unchanged.
        long remainingLength = contentRange.partial ? contentLength - contentRange.offset : contentLength;
        boolean contentRangeHeaders = hasContentLength && contentRange.partial;
        String headers = responseStatus;
        headers += NativeBridge.decode("");
        headers += hasContentLength ? String.format(Locale.US, NativeBridge.decode(""), remainingLength) : NativeBridge.decode("");
        headers += contentRangeHeaders ? String.format(Locale.US, NativeBridge.decode(""), contentRange.offset, contentLength - 1, contentLength) : NativeBridge.decode("");
        headers += mimetypeFound ? String.format(Locale.US, NativeBridge.decode(""), contentType) : NativeBridge.decode("");
        return headers + NativeBridge.decode("");
    }

    /**
     * Relies on the inherited read for each chunk, advancing position by every count until read
     * returns -1.
     */
    private void writeFromCache(OutputStream out, long offset) throws ProxyException, IOException {
        byte[] buffer = new byte[8192];
        long position = offset;
        while (true) {
            int count = read(buffer, position, buffer.length);
            if (count == -1) {
                break;
            }
            out.write(buffer, 0, count);
            position += count;
        }
        out.flush();
    }

    private void writeFromSource(OutputStream out, long offset) throws ProxyException, IOException {
        // Seeks and reads on a new ProxySource made from the shared one, and closes it in finally
        // even when writing fails.
        ProxySource copy = new ProxySource(this.source);
        try {
            copy.seek((int) offset);
            byte[] buffer = new byte[8192];
            while (true) {
                int count = copy.read(buffer);
                if (count == -1) {
                    break;
                }
                out.write(buffer, 0, count);
            }
            out.flush();
        } finally {
            copy.close();
        }
    }

    /**
     * With source length 1000 and 100 bytes cached, offset 250 passes (250 <= 200 + 100) and uses
     * the cache, while offset 350 goes to the source. Unknown or zero length, or a non-partial
     * request, always uses the cache.
     */
    private boolean shouldUseCache(ContentRange contentRange) throws ProxyException {
        int sourceLength = this.source.length();
        boolean hasSourceLength = sourceLength > 0;
        // The cache serves the request unless the offset lies beyond the cached part plus a fifth of the source
        boolean cachedAll = contentRange.offset <= sourceLength * 0.2F + this.cache.length();
        return !hasSourceLength || !contentRange.partial || cachedAll;
    }

    @Override
    protected void onProgress(int progress) {
        if (this.listener != null) {
            this.listener.onProgress(this.cache.url, this.source.url, progress);
        }
    }

    /**
     * Headers are written before any body bytes. Both writers flush the buffered stream, and the
     * socket itself is left open here.
     */
    public void respond(ContentRange contentRange, Socket socket) throws ProxyException, IOException {
        OutputStream out = new BufferedOutputStream(socket.getOutputStream());
        out.write(buildHeaders(contentRange).getBytes(NativeBridge.decode("")));
        if (shouldUseCache(contentRange)) {
            writeFromCache(out, contentRange.offset);
        } else {
            writeFromSource(out, contentRange.offset);
        }
    }

    /**
     * May be left unset, since onProgress checks for null.
     */
    public void setListener(ProxyListener listener) {
        this.listener = listener;
    }
}
