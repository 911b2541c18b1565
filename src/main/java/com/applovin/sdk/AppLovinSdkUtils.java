/*
 * Checks that a string holds at least one character.
 */
package com.applovin.sdk;

public class AppLovinSdkUtils {
    /**
     * Only null and zero-length strings fail; a string of spaces passes.
     */
    public static boolean isValidString(String s) {
        return s != null && s.length() > 0;
    }
}
