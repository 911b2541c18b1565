/*
 * Two kinds of tracking URL: impression and click.
 */
package com.facebook.ads.internal.settings;

/** What a tracking URL is called for; the server names it in lower case. */
public enum UrlType {
    IMPRESSION,
    CLICK
}
