/*
 * Holds the enum naming which view an ad activity shows.
 */
package com.facebook.ads.internal.settings;

/** Settings handed to the SDK's own activities. */
public class a {
    /** The view an ad activity shows; h = the in-app browser. */
    public enum a_2 {
        h
    }
}
