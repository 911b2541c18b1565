/*
 * The base type SDK parts use to reach a logger.
 */
package com.applovin.sdk;

/** The SDK as its parts see it: they log through it. */
public abstract class AppLovinSdk {
    public abstract AppLovinLogger getLogger();
}
