/*
 * Serializable settings for a call-to-action button and the ad's video, built through
 * ButtonConfigBuilder. Every field is fixed when built except the link URL, which setFallbackUrl
 * can replace later. The builder starts from Java defaults: null text, link and video, 0 for the
 * sizes and delay, and false for the flags.
 */
package com.facebook.ads.internal.adapters.config;

import com.facebook.ads.internal.adapters.a.j;

import java.io.Serializable;

/** The call-to-action button: its link, text and size, when it shows, and the ad's video. */
public class AdDisplayConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The only field that is not final, so setFallbackUrl can change it after build().
     */
    private String linkUrl;
    private final String buttonText;
    private final int buttonWidth;
    private final int buttonHeight;
    /**
     * False unless the builder sets it.
     */
    private final boolean ctaEnabled;
    private final boolean skippable;
    private final int ctaDelay;
    /**
     * Its type implements Serializable, so the whole config serializes together with its video.
     */
    private final j video;

    /**
     * Private, so ButtonConfigBuilder is the only way to make one; the builder's fields are copied
     * one by one.
     */
    private AdDisplayConfig(ButtonConfigBuilder builder) {
        this.linkUrl = builder.linkUrl;
        this.buttonText = builder.buttonText;
        this.buttonWidth = builder.buttonWidth;
        this.buttonHeight = builder.buttonHeight;
        this.ctaEnabled = builder.ctaEnabled;
        this.skippable = builder.skippable;
        this.ctaDelay = builder.ctaDelay;
        this.video = builder.video;
    }

    /** Points the button at another URL, as when the ad's own link can't be opened. */
    public void setFallbackUrl(String url) {
        // The old link is overwritten with no check, and a null here leaves the button with no
        // link.
        this.linkUrl = url;
    }

    /**
     * Each setter stores one value and returns this builder for chaining; a value set twice keeps
     * the last one.
     */
    public static class ButtonConfigBuilder {
        private String linkUrl;
        private String buttonText;
        private int buttonWidth;
        private int buttonHeight;
        private boolean ctaEnabled;
        private boolean skippable;
        private int ctaDelay;
        private j video;

        public ButtonConfigBuilder setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
            return this;
        }

        public ButtonConfigBuilder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        /**
         * Stored as given; the builder checks no range, so 0 or a negative value passes through.
         */
        public ButtonConfigBuilder setButtonWidth(int buttonWidth) {
            this.buttonWidth = buttonWidth;
            return this;
        }

        public ButtonConfigBuilder setButtonHeight(int buttonHeight) {
            this.buttonHeight = buttonHeight;
            return this;
        }

        public ButtonConfigBuilder setCtaEnabled(boolean ctaEnabled) {
            this.ctaEnabled = ctaEnabled;
            return this;
        }

        public ButtonConfigBuilder setSkippable(boolean skippable) {
            this.skippable = skippable;
            return this;
        }

        /**
         * Defaults to 0 when never set.
         */
        public ButtonConfigBuilder setCtaDelay(int ctaDelay) {
            this.ctaDelay = ctaDelay;
            return this;
        }

        public ButtonConfigBuilder setVideo(j video) {
            this.video = video;
            return this;
        }

        /**
         * Each call makes an independent config from the builder's current values, so one builder
         * can make several variants.
         */
        public AdDisplayConfig build() {
            return new AdDisplayConfig(this);
        }
    }
}
