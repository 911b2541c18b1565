/*
 * Lets SDK parts write debug and error lines with a tag.
 */
package com.applovin.sdk;

/** Tagged log of the SDK: debug and error lines. */
public interface AppLovinLogger {
    void d(String tag, String message);

    void e(String tag, String message);

    void e(String tag, String message, Throwable error);
}
