/*
 * Holds the styling and playback settings for a native ad view: a typeface, six ARGB colors, two
 * fixed sizes and two autoplay flags. Both constructors start from the same defaults, and the
 * autoplay flags are read from the global ad settings at construction time. The JSON constructor
 * then overwrites the font and the six colors from the object. Getters and setters read and write
 * each field directly, with no validation.
 */
package com.facebook.ads.internal.p;

import android.graphics.Color;
import android.graphics.Typeface;

import com.facebook.ads.internal.settings.AdInternalSettings;

import nativebridge.NativeBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class j {
    private Typeface a;
    private int b;
    private int c;
    private int d;
    private int e;
    private int f;
    private int g;
    private boolean h;
    private boolean i;

    public j() {
        this.a = Typeface.DEFAULT;
        this.b = -1;
        this.c = Color.BLACK;
        // Colors here are packed ARGB ints; negative values simply have the top alpha bits set.
        this.d = -11643291;
        this.e = 0;
        this.f = -12420889;
        this.g = -12420889;
        this.h = AdInternalSettings.isVideoAutoplay();
        this.i = AdInternalSettings.isVideoAutoplayOnMobile();
    }

    public j(JSONObject object) throws JSONException {
        this.a = Typeface.DEFAULT;
        this.b = -1;
        this.c = Color.BLACK;
        this.d = -11643291;
        this.e = 0;
        this.f = -12420889;
        this.g = -12420889;
        this.h = AdInternalSettings.isVideoAutoplay();
        this.i = AdInternalSettings.isVideoAutoplayOnMobile();
        Typeface font;
        int buttonColor;
        int buttonTextColor;
        int borderColor;
        // Each flag-or-color pair works the same way: if the boolean is true the color is
        // TRANSPARENT and the color string is never read. Any missing key throws JSONException,
        // and a string that Color.parseColor cannot read throws IllegalArgumentException, so no
        // object is built from an incomplete JSON.
        int bgColor = object.getBoolean(NativeBridge.decode("")) ? Color.TRANSPARENT : Color.parseColor(object.getString(NativeBridge.decode("")));
        int textColor = Color.parseColor(object.getString(NativeBridge.decode("")));
        int descColor = Color.parseColor(object.getString(NativeBridge.decode("")));

        borderColor = object.getBoolean(NativeBridge.decode("")) ? Color.TRANSPARENT : Color.parseColor(object.getString(NativeBridge.decode("")));
        buttonTextColor = object.getBoolean(NativeBridge.decode("")) ? Color.TRANSPARENT : Color.parseColor(object.getString(NativeBridge.decode("")));
        buttonColor = Color.parseColor(object.getString(NativeBridge.decode("")));
        // Style 0 is Typeface.NORMAL; only the family name comes from the JSON.
        font = Typeface.create(object.getString(NativeBridge.decode("")), 0);

        b = bgColor;
        c = textColor;
        d = descColor;
        e = borderColor;
        // Note the crossover: g holds the button text color and f holds the button color, which
        // matches the setters e(int) and f(int) and the getters f() and g().
        g = buttonTextColor;
        f = buttonColor;
        a = font;
    }

    public Typeface a() {
        return this.a;
    }

    public void a(int color) {
        this.b = color;
    }

    public void a(Typeface typeface) {
        this.a = typeface;
    }

    public void a(boolean videoAutoplayOnMobile) {
        this.i = videoAutoplayOnMobile;
    }

    public int b() {
        return this.b;
    }

    public void b(int textColor) {
        this.c = textColor;
    }

    public void b(boolean videoAutoplay) {
        this.h = videoAutoplay;
    }

    public int c() {
        return this.c;
    }

    public void c(int descriptionColor) {
        this.d = descriptionColor;
    }

    public int d() {
        return this.d;
    }

    public void d(int borderColor) {
        this.e = borderColor;
    }

    public int e() {
        return this.e;
    }

    public void e(int buttonColor) {
        this.f = buttonColor;
    }

    public int f() {
        return this.f;
    }

    public void f(int buttonTextColor) {
        this.g = buttonTextColor;
    }

    public int g() {
        return this.g;
    }

    /**
     * A fixed value that is not affected by the JSON or by any setter.
     */
    public int h() {
        return 16;
    }

    /**
     * Also fixed; no setter or JSON key changes it.
     */
    public int i() {
        return 10;
    }

    /**
     * j() returns the general autoplay flag (set by b(boolean)), and k() returns the on-mobile
     * flag (set by a(boolean)).
     */
    public boolean j() {
        return this.h;
    }

    public boolean k() {
        return this.i;
    }
}
