/*
 * Pairs a light and a dark colour scheme, both fixed at construction; the class is Serializable,
 * so its serialVersionUID must stay stable.
 */
package com.facebook.ads.internal.adapters.config;

import java.io.Serializable;

/** The ad's two colour schemes: the light one and the dark one. */
public class AdMetricsConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private final AdColorScheme light;
    private final AdColorScheme dark;

    public AdMetricsConfig(AdColorScheme light, AdColorScheme dark) {
        this.light = light;
        this.dark = dark;
    }
}
