/*
 * Shows a vertical two-line label: a black 20sp title and a half-transparent 15sp subtitle showing
 * only the host part of a URL. Each line is hidden while its text is empty and appears when a
 * value is set. The subtitle gets a leading padlock drawable when the URL's scheme equals a
 * decoded constant; that drawable is loaded on first need and reused.
 */
package com.facebook.ads.internal.view.b;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import nativebridge.NativeBridge;

@TargetApi(19)
public class e extends LinearLayout {
    private Drawable padlockDrawable;
    private TextView subtitleView;
    /**
     * Title line, set through setTitle.
     */
    private TextView a;

    public e(Context context) {
        super(context);
        a();
    }

    private void a() {
        float density = getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);

        this.a = new TextView(getContext());
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.a.setTextColor(Color.BLACK);
        this.a.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        this.a.setEllipsize(TextUtils.TruncateAt.END);
        this.a.setSingleLine(true);
        // Both lines start GONE, so an empty label takes no vertical space until text arrives.
        this.a.setVisibility(GONE);
        addView(this.a, layoutParams);

        this.subtitleView = new TextView(getContext());
        android.widget.LinearLayout.LayoutParams layoutParams2 = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.subtitleView.setAlpha(0.5f);
        this.subtitleView.setTextColor(Color.BLACK);
        this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        // 5dp gap between the padlock icon and the host text, e.g. 10px at density 2.0.
        this.subtitleView.setCompoundDrawablePadding((int) (density * 5.0f));
        this.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        this.subtitleView.setSingleLine(true);
        this.subtitleView.setVisibility(GONE);
        addView(this.subtitleView, layoutParams2);
    }

    /**
     * Loaded only the first time a matching scheme is shown, then cached for later calls.
     */
    private Drawable getPadlockDrawable() {
        if (this.padlockDrawable == null) {
            this.padlockDrawable = com.facebook.ads.internal.s.b.c.a(getContext(), com.facebook.ads.internal.s.b.b.b);
        }
        return this.padlockDrawable;
    }

    public void setSubtitle(String subtitle) {
        if (TextUtils.isEmpty(subtitle)) {
            this.subtitleView.setText(null);
            this.subtitleView.setVisibility(GONE);
            return;
        }
        Uri uri = Uri.parse(subtitle);
        this.subtitleView.setText(uri.getHost());
        // Show the padlock only for the matching scheme
        this.subtitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(NativeBridge.decode("").equals(uri.getScheme()) ? getPadlockDrawable() : null, null, null, null);
        this.subtitleView.setVisibility(VISIBLE);
    }

    /**
     * Empty or null titles clear the text and hide the line instead of leaving blank space.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            this.a.setText(null);
            this.a.setVisibility(GONE);
            return;
        }
        this.a.setText(title);
        this.a.setVisibility(VISIBLE);
    }
}
