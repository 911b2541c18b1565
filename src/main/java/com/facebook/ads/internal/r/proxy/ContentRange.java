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
    private static final Pattern lengthPattern;
    private static final Pattern mimePattern;
    public final boolean partial;
    public final String mimeType;
    public final long length;

    static 
    {
        lengthPattern = Pattern.compile(NativeBridge.decode(""));
        mimePattern = Pattern.compile(NativeBridge.decode(""));
    }

    public ContentRange(String headers)
    {
        ProxyUtils.checkNotEmpty(headers);
        long length = parseLength(headers);
        this.length = Math.max(0L, length);
        boolean result;
        if (length >= 0L) {
            result = true;
        } else {
            result = false;
        }
        this.partial = result;
        String type = parseMimeType(headers);
        this.mimeType = type;
    }

    private long parseLength(String content) {
        long value;
        Matcher matcher = lengthPattern.matcher(content);
        if (matcher.find()) {
            String data = matcher.group(1);
            long result = Long.parseLong(data);
            value = result;
        } else {
            value = -1L;
        }
        return value;
    }

    private String parseMimeType(String content) {
        Matcher matcher = mimePattern.matcher(content);
        if (matcher.find()) {
            return matcher.group(1);
        } else {
            IllegalArgumentException exception = new IllegalArgumentException(NativeBridge.decode("") + content + NativeBridge.decode(""));
            throw exception;
        }
    }

    public static ContentRange parse(InputStream input) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, NativeBridge.decode("")));
        StringBuilder builder = new StringBuilder();
        while (true) {
            String line = reader.readLine();
            boolean result = TextUtils.isEmpty(line);
            if (result) {
                break;
            }
            builder.append(line).append('\n');
        }
        return new ContentRange(builder.toString());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder().append(NativeBridge.decode("")).append(this.length);
        StringBuilder data = builder.append(NativeBridge.decode("")).append(this.partial);
        StringBuilder type = data.append(NativeBridge.decode("")).append(this.mimeType).append("");
        return type.toString();
    }

}
