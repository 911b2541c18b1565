/*
 * Serializable holder for an ad's action type, URL, data and title, built only through its nested
 * builder. Each holder keeps the values the builder had when build() was called.
 */
package com.facebook.ads.internal.adapters.config;

import java.io.Serializable;

/** What the ad does when acted on: the action's type, URL and data, and the ad's title. */
public class AdConfigBuilderHolder implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String actionType;
    private final String actionUrl;
    private final String actionData;
    private final String adTitle;

    /**
     * Private, so AdConfigBuilder is the only way to make one; the values are copied at build
     * time.
     */
    private AdConfigBuilderHolder(AdConfigBuilder builder) {
        this.actionType = builder.actionType;
        this.actionUrl = builder.actionUrl;
        this.actionData = builder.actionData;
        this.adTitle = builder.adTitle;
    }

    /**
     * Setters return the builder for chaining; a field never set stays null in the built holder.
     */
    public static class AdConfigBuilder {
        private String actionType;
        private String actionUrl;
        private String actionData;
        private String adTitle;

        /**
         * Calling a setter twice keeps the last value.
         */
        public AdConfigBuilder setActionType(String actionType) {
            this.actionType = actionType;
            return this;
        }

        public AdConfigBuilder setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
            return this;
        }

        public AdConfigBuilder setActionData(String actionData) {
            this.actionData = actionData;
            return this;
        }

        public AdConfigBuilder setAdTitle(String adTitle) {
            this.adTitle = adTitle;
            return this;
        }

        /**
         * Each call makes a new holder, so later setter calls do not change holders built earlier.
         */
        public AdConfigBuilderHolder build() {
            return new AdConfigBuilderHolder(this);
        }
    }
}
