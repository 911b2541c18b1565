package com.facebook.ads.internal.utils;

import android.content.res.Resources;

/** View helpers: the screen density. */
public class y {
    public static final float b = Resources.getSystem().getDisplayMetrics().density;
}
