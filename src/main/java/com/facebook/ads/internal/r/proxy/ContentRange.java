/*
 * Reads an HTTP-style header block from a stream, stopping at the first empty line. It then pulls
 * a numeric offset and a URL out of that block with two regular expressions, and keeps them as
 * immutable fields. A found offset marks the request as partial. The URL is required.
 */
package com.facebook.ads.internal.r.proxy;

import android.text.TextUtils;

import nativebridge.NativeBridge;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ContentRange
        {
    private static final Pattern offsetPattern;
    private static final Pattern urlPattern;
    public final boolean partial;
    public final String url;
    public final long offset;

    static 
    {
        offsetPattern = Pattern.compile(NativeBridge.decode(""));
        urlPattern = Pattern.compile(NativeBridge.decode(""));
    }

    /**
     * A missing offset comes back as -1, so offset is clamped to 0 and partial is false. A match
     * of 500 gives offset 500 and partial true. A matched 0 still counts as partial.
     */
    public ContentRange(String headers)
    {
        ProxyUtils.checkNotEmpty(headers);
        long offset = parseOffset(headers);
        this.offset = Math.max(0L, offset);
        this.partial = offset >= 0L;
        this.url = parseUrl(headers);
    }

    private long parseOffset(String content) {
        Matcher matcher = offsetPattern.matcher(content);
        if (matcher.find()) {
            // Group 1 is parsed as a long, and text it cannot parse throws NumberFormatException
            // out of the constructor.
            return Long.parseLong(matcher.group(1));
        } else {
            return -1L;
        }
    }

    private String parseUrl(String content) {
        Matcher matcher = urlPattern.matcher(content);
        if (matcher.find()) {
            return matcher.group(1);
        } else {
            // Unlike the offset, a missing URL is fatal, and the whole header text is placed in
            // the exception message.
            throw new IllegalArgumentException(NativeBridge.decode("") + content + NativeBridge.decode(""));
        }
    }

    public static ContentRange parse(InputStream input) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, NativeBridge.decode("")));
        StringBuilder builder = new StringBuilder();
        while (true) {
            String line = reader.readLine();
            // TextUtils.isEmpty is true for null too, so reading ends at the blank line or at end
            // of stream. Each kept line gets its '\n' back so the patterns see line breaks.
            if (TextUtils.isEmpty(line)) {
                break;
            }
            builder.append(line).append('\n');
        }
        return new ContentRange(builder.toString());
    }

    @Override
    public String toString() {
        return new StringBuilder().append(NativeBridge.decode("")).append(this.offset)
                .append(NativeBridge.decode("")).append(this.partial)
                .append(NativeBridge.decode("")).append(this.url).append("").toString();
    }

}
