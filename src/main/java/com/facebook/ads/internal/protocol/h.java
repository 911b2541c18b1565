package com.facebook.ads.internal.protocol;

/** A response whose signature does not match its content. */
public class h extends Exception {
}
