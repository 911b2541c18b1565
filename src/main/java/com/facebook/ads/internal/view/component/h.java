/*
 * Vertical stack built in the constructor: the advertiser line in the style's title typeface,
 * colour and size, then the sponsored line in the secondary colour and size, on the style's
 * background colour.
 */
package com.facebook.ads.internal.view.component;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.internal.p.e;
import com.facebook.ads.internal.p.j;

/** The header of a native ad template: the advertiser and the sponsored label, in the template's colours. */
public class h extends LinearLayout {
    public h(Context context, e ad, j style) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(style.b());
        TextView advertiser = new TextView(context);
        advertiser.setText(ad.q());
        advertiser.setTextColor(style.c());
        advertiser.setTypeface(style.a());
        // Sized in sp like the title in the main section, with the same style getters, so the
        // header matches the body.
        advertiser.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.h());
        addView(advertiser);
        TextView sponsored = new TextView(context);
        sponsored.setText(ad.r());
        sponsored.setTextColor(style.d());
        sponsored.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.i());
        addView(sponsored);
    }
}
