/*
 * Has a single constant, so every task typed with it is a redirect.
 */
package com.facebook.ads.internal.loading.model;

/** What a task does for an ad; REDIRECT = it follows the ad's link. */
public enum LoadType {
    REDIRECT
}
