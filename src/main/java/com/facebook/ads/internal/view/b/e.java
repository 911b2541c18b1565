package com.facebook.ads.internal.view.b;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import nativebridge.NativeBridge;

@TargetApi(19)
public class e extends LinearLayout {
    private Drawable c_3;
    private TextView b_3;
    private TextView a;

    public e(Context context) {
        super(context);
        a();
    }

    private void a() {
        float density = getResources().getDisplayMetrics().density;
        setOrientation(1);

        this.a = new TextView(getContext());
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(-1, -2);
        this.a.setTextColor(-16777216);
        this.a.setTextSize(2, 20.0f);
        this.a.setEllipsize(TextUtils.TruncateAt.END);
        this.a.setSingleLine(true);
        this.a.setVisibility(8);
        addView(this.a, layoutParams);

        this.b_3 = new TextView(getContext());
        android.widget.LinearLayout.LayoutParams layoutParams2 = new android.widget.LinearLayout.LayoutParams(-1, -2);
        this.b_3.setAlpha(0.5f);
        this.b_3.setTextColor(-16777216);
        this.b_3.setTextSize(2, 15.0f);
        this.b_3.setCompoundDrawablePadding((int) (density * 5.0f));
        this.b_3.setEllipsize(TextUtils.TruncateAt.END);
        this.b_3.setSingleLine(true);
        this.b_3.setVisibility(8);
        addView(this.b_3, layoutParams2);
    }

    private Drawable getPadlockDrawable() {
        if (this.c_3 == null) {
            this.c_3 = com.facebook.ads.internal.s.b.c.a(getContext(), com.facebook.ads.internal.s.b.b.b);
        }
        return this.c_3;
    }

    public void setSubtitle(String subtitle) {
        if (TextUtils.isEmpty(subtitle)) {
            this.b_3.setText(null);
            this.b_3.setVisibility(8);
            return;
        }
        Uri uri = Uri.parse(subtitle);
        this.b_3.setText(uri.getHost());
        // Show the padlock only for the matching scheme
        this.b_3.setCompoundDrawablesRelativeWithIntrinsicBounds(NativeBridge.decode("").equals(uri.getScheme()) ? getPadlockDrawable() : null, null, null, null);
        this.b_3.setVisibility(0);
    }

    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            this.a.setText(null);
            this.a.setVisibility(8);
            return;
        }
        this.a.setText(title);
        this.a.setVisibility(0);
    }
}
