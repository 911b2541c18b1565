/*
 * Horizontal row built once in the constructor: a square icon, a text column that takes the
 * leftover width, and a call-to-action button with a filled and outlined background, all coloured
 * and sized from the style getters.
 */
package com.facebook.ads.internal.view.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.internal.p.e;
import com.facebook.ads.internal.p.j;

/**
 * The main section of a native ad template: the icon, the title (and the body, when asked for) and
 * the call-to-action button, in the template's colours and fonts.
 */
public class d extends LinearLayout {
    private final AdIconView a;
    private final Button b;

    public d(Context context, e ad, j style, AdIconView icon, boolean showBody, int heightDp) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // The icon side is capped at 50 dp: heightDp 40 at density 2 gives 80 px, and heightDp 120
        // at density 3 gives 150 px.
        int iconSize = Math.round(Math.min(heightDp, 50) * density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(style.b());

        a = icon;
        addView(icon, new LayoutParams(iconSize, iconSize));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText(ad.l());
        title.setTextColor(style.c());
        title.setTypeface(style.a());
        // Text sizes are given in sp, so they follow the user's font scale.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.h());
        texts.addView(title);
        if (showBody) {
            TextView body = new TextView(context);
            body.setText(ad.n());
            body.setTextColor(style.d());
            body.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.i());
            texts.addView(body);
        }
        // Width 0 with weight 1 lets the column take only the space the icon and button leave.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        b = new Button(context);
        b.setText(ad.o());
        b.setTextColor(style.g());
        GradientDrawable background = new GradientDrawable();
        background.setColor(style.f());
        // A one-dp outline, rounded to whole pixels: 3 px at density 2.75.
        background.setStroke(Math.round(density), style.e());
        b.setBackground(background);
        addView(b, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * These hand out the icon and button created here, so a caller can work with those exact
     * views.
     */
    public View getIconView() {
        return a;
    }

    public View getCallToActionView() {
        return b;
    }
}
