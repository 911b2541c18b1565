/*
 * Holds the seven colors of an ad theme as ARGB ints and builds them from a JSON object. fromJson
 * starts from the field defaults and overrides only the colors whose JSON value is a non-empty
 * string, so a null or partial object still yields a complete scheme. Each getter takes a flag:
 * when it is true, the stored color is ignored and a fixed color is returned instead. That fixed
 * color is white for most entries and one of the DEFAULT_ constants for the button text and
 * call-to-action colors.
 */
package com.facebook.ads.internal.adapters.config;

import android.graphics.Color;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

import nativebridge.Xgkox;

public class AdColorScheme implements Serializable {

    private static final long serialVersionUID = 8946536326456653736L;
    /**
     * The DEFAULT_ colors are parsed once, when the class is loaded. Color.parseColor throws
     * IllegalArgumentException on a string it cannot read, and that would fail class
     * initialization.
     */
    public static final int DEFAULT_TITLE_COLOR = Color.parseColor(Xgkox.BBCLM(""));
    public static final int DEFAULT_DESCRIPTION_COLOR = Color.parseColor(Xgkox.BBCLM(""));
    public static final int DEFAULT_BUTTON_COLOR = Color.parseColor(Xgkox.BBCLM(""));
    public static final int DEFAULT_BUTTON_TEXT_COLOR = Color.parseColor(Xgkox.BBCLM(""));
    public static final int DEFAULT_STROKE_COLOR = Color.parseColor(Xgkox.BBCLM(""));
    public static final int DEFAULT_CTA_COLOR = Color.parseColor(Xgkox.BBCLM(""));

    /**
     * These are the starting values fromJson keeps for any color the JSON omits or leaves empty.
     */
    private int titleColor = DEFAULT_TITLE_COLOR;
    private int descriptionColor = DEFAULT_DESCRIPTION_COLOR;
    private int buttonColor = Color.BLACK;
    private int buttonTextColor = DEFAULT_BUTTON_COLOR;
    private int strokeColor = DEFAULT_BUTTON_TEXT_COLOR;
    private int ctaColor = Color.WHITE;
    private int backgroundColor = Color.BLACK;

    /**
     * Never returns null: a null json gives a scheme holding only the defaults. A value such as
     * "#FF0000" becomes 0xFFFF0000, while an unparseable one makes Color.parseColor throw
     * IllegalArgumentException, which is not caught here.
     */
    public static AdColorScheme fromJson(JSONObject json) {
        AdColorScheme colorScheme = new AdColorScheme();
        if (json != null) {
            String titleStr = json.optString(Xgkox.BBCLM(""));
            String descriptionStr = json.optString(Xgkox.BBCLM(""));
            String buttonStr = json.optString(Xgkox.BBCLM(""));
            String buttonTextStr = json.optString(Xgkox.BBCLM(""));
            String strokeStr = json.optString(Xgkox.BBCLM(""));
            String ctaStr = json.optString(Xgkox.BBCLM(""));
            String backgroundStr = json.optString(Xgkox.BBCLM(""));

            // TextUtils.isEmpty is true both for the empty string optString returns on a missing
            // key and for an explicit empty value, so either case keeps the default.
            if (!TextUtils.isEmpty(titleStr))
                colorScheme.titleColor = Color.parseColor(titleStr);
            if (!TextUtils.isEmpty(descriptionStr))
                colorScheme.descriptionColor = Color.parseColor(descriptionStr);
            if (!TextUtils.isEmpty(buttonStr))
                colorScheme.buttonColor = Color.parseColor(buttonStr);
            if (!TextUtils.isEmpty(buttonTextStr))
                colorScheme.buttonTextColor = Color.parseColor(buttonTextStr);
            if (!TextUtils.isEmpty(strokeStr))
                colorScheme.strokeColor = Color.parseColor(strokeStr);
            if (!TextUtils.isEmpty(ctaStr))
                colorScheme.ctaColor = Color.parseColor(ctaStr);
            if (!TextUtils.isEmpty(backgroundStr))
                colorScheme.backgroundColor = Color.parseColor(backgroundStr);
        }
        return colorScheme;
    }

    /**
     * With ignoreActionColor true this returns white whatever the JSON said; with false it returns
     * the parsed or default title color. The other getters follow the same pattern.
     */
    public int getTitleColor(boolean ignoreActionColor) {
        return ignoreActionColor ? Color.WHITE : titleColor;
    }

    public int getDescriptionColor(boolean ignoreActionColor) {
        return ignoreActionColor ? Color.WHITE : descriptionColor;
    }

    public int getButtonColor(boolean ignoreActionColor) {
        return ignoreActionColor ? Color.WHITE : buttonColor;
    }

    public int getButtonTextColor(boolean ignoreActionColor) {
        // Unlike most getters, the override here is DEFAULT_STROKE_COLOR rather than white.
        return ignoreActionColor ? AdColorScheme.DEFAULT_STROKE_COLOR : buttonTextColor;
    }

    public int getStrokeColor(boolean ignoreActionColor) {
        return ignoreActionColor ? Color.WHITE : strokeColor;
    }

    public int getCtaColor(boolean ignoreActionColor) {
        return ignoreActionColor ? DEFAULT_CTA_COLOR : ctaColor;
    }

    public int getBackgroundColor(boolean ignoreActionColor) {
        return ignoreActionColor ? Color.WHITE : backgroundColor;
    }
}
