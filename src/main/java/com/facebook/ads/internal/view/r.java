package com.facebook.ads.internal.view;

import android.content.Context;
import android.widget.RelativeLayout;

/** A RelativeLayout whose width stays between a minimum and a maximum. */
public class r extends RelativeLayout {
    private int a;
    private int b = Integer.MAX_VALUE;

    public r(Context context) {
        super(context);
    }

    public void setMinWidth(int width) {
        this.a = width;
    }

    public void setMaxWidth(int width) {
        this.b = width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Math.max(a, Math.min(b, MeasureSpec.getSize(widthMeasureSpec)));
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
