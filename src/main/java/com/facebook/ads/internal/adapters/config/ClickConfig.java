/*
 * Carries an ad's title, subtitle and body as an immutable, serializable value that only the
 * nested builder can create: each setter stores one text and returns the builder so calls can be
 * chained, and build copies the three fields into a new instance.
 */
package com.facebook.ads.internal.adapters.config;

import java.io.Serializable;

/** The ad's texts: title, subtitle and body. */
public class ClickConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String title;
    private final String subtitle;
    private final String body;

    private ClickConfig(TextConfigBuilder builder) {
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.body = builder.body;
    }

    public static class TextConfigBuilder {
        private String title;
        private String subtitle;
        private String body;

        public TextConfigBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public TextConfigBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public TextConfigBuilder setBody(String body) {
            this.body = body;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current texts, so one builder can
         * produce several; texts never set stay null.
         */
        public ClickConfig build() {
            return new ClickConfig(this);
        }
    }
}
