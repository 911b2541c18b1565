/*
 * String helpers: cutting long text at token boundaries, rendering a Throwable's stack trace as a
 * String, joining names with a trailing delimiter after a decoded prefix, and serializing stack
 * frames as a JSON array of strings.
 */
package com.facebook.ads.internal.s.a;

import nativebridge.NativeBridge;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;

public class s {
    public static final String a(String s) {
        if (s != null) {
            // The true flag also returns delimiters as tokens, so their lengths count toward the
            // cut point.
            StringTokenizer st = new StringTokenizer(s, NativeBridge.decode(""), true);
            // Text of at most 90 characters is kept, and text ending with the decoded suffix may
            // run up to 93.
            if (s.length() > 90 && (s.length() > 93 || !s.endsWith(NativeBridge.decode("")))) {
                int length = 0;
                while (st.hasMoreTokens()) {
                    int nextLength = st.nextToken().length();
                    // Tokens are added while the total stays below 90, so the kept prefix is at
                    // most 89 characters.
                    if (length + nextLength < 90) {
                        length += nextLength;
                    } else {
                        break;
                    }
                }
                // A first token of 90 or more characters leaves length 0, so the text is cut at
                // exactly 90.
                if (length == 0) {
                    s = s.substring(0, 90) + NativeBridge.decode("");
                } else {
                    s = s.substring(0, length) + NativeBridge.decode("");
                }
            }
        }
        return s;
    }

    public static final String a(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // Closing the PrintWriter flushes it into the StringWriter before toString.
        throwable.printStackTrace(printWriter);
        printWriter.close();
        return stringWriter.toString();
    }

    /**
     * The delimiter follows every name, including the last; an empty list returns only the decoded
     * prefix.
     */
    public static String a(List<String> tableNames, String delimiter) {
        StringBuilder builder = new StringBuilder(NativeBridge.decode(""));
        for (String name : tableNames) {
            builder.append(name);
            builder.append(delimiter);
        }
        return builder.toString();
    }

    public static final String a(StackTraceElement[] elements) {
        JSONArray array = new JSONArray();
        for (StackTraceElement element : elements) {
            // Each frame's toString form becomes one array element, in stack order.
            array.put(element.toString());
        }
        return array.toString();
    }
}
