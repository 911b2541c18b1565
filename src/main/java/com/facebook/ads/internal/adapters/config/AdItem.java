/*
 * Parses one ad entry from JSON into three immutable parts: text fields for a ClickConfig, a
 * TextPair of two labels, and an AdDisplayConfig holding link, call-to-action and button settings.
 * fromJson is package-private, and AdSlotConfig calls it for each entry in its list, or for the
 * whole slot object when there is no list.
 */
package com.facebook.ads.internal.adapters.config;

import java.io.Serializable;

import org.json.JSONObject;

import nativebridge.Xgkox;

public class AdItem implements Serializable {
    private static final long serialVersionUID = 85021702336014823L;

    private final ClickConfig title;
    private final TextPair labels;
    private final AdDisplayConfig button;

    private AdItem(ClickConfig title, TextPair labels, AdDisplayConfig button) {
        this.title = title;
        this.labels = labels;
        this.button = button;
    }

    /**
     * json must not be null. Missing keys read as empty strings, false or 0 through the opt
     * getters rather than throwing.
     */
    static AdItem fromJson(JSONObject json) {
        ClickConfig title = new ClickConfig.TextConfigBuilder()
                .setTitle(json.optString(Xgkox.BBCLM("")))
                .setSubtitle(json.optString(Xgkox.BBCLM("")))
                .setBody(json.optString(Xgkox.BBCLM("")))
                .build();

        TextPair labels = new TextPair(//two strings
                json.optString(Xgkox.BBCLM("")),
                json.optString(Xgkox.BBCLM("")));

        // isCtaOn is read once because it drives both the enabled flag and whether a delay is
        // taken. With it false, the delay is 0 even if the JSON gives one.
        boolean isCtaOn = json.optBoolean(Xgkox.BBCLM(""));
        AdDisplayConfig.ButtonConfigBuilder buttonBuilder = new AdDisplayConfig.ButtonConfigBuilder()
                .setLinkUrl(json.optString(Xgkox.BBCLM("")))
                .setCtaEnabled(isCtaOn)
                .setSkippable(json.optBoolean(Xgkox.BBCLM("")))
                // the delay is only read when the CTA is enabled
                .setCtaDelay(isCtaOn ? json.optInt(Xgkox.BBCLM(""), 0) : 0);
        // The button sub-object is optional. When it is absent, the builder receives no text,
        // width or height and builds with whatever it already holds.
        JSONObject jsonButton = json.optJSONObject(Xgkox.BBCLM(""));
        if (jsonButton != null) {
            buttonBuilder.setButtonText(jsonButton.optString(Xgkox.BBCLM("")))
                    .setButtonWidth(jsonButton.optInt(Xgkox.BBCLM("")))
                    .setButtonHeight(jsonButton.optInt(Xgkox.BBCLM("")));
        }

        return new AdItem(title, labels, buttonBuilder.build());
    }

    public ClickConfig getTitle() {
        return title;
    }

    public TextPair getLabels() {
        return labels;
    }

    public AdDisplayConfig getButton() {
        return button;
    }

}
