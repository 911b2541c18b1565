/*
 * Builds a request endpoint string from internal settings: with no URL prefix a fixed string is
 * returned, otherwise the prefix is formatted into a template using the US locale.
 */
package com.facebook.ads.internal.q;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.internal.settings.AdInternalSettings;

import nativebridge.NativeBridge;

import java.util.Locale;

public class d {

    public static String a() {
        String urlPrefix = AdInternalSettings.getUrlPrefix();
        return TextUtils.isEmpty(urlPrefix) ?
                NativeBridge.decode("") :
                String.format(Locale.US, NativeBridge.decode(""), urlPrefix);
    }

    /**
     * Repeats the logic of a() rather than calling it, then changes the result with a value stored
     * for this context, but only when that value is non-empty.
     */
    public static String a(Context context) {
        String urlPrefix = AdInternalSettings.getUrlPrefix();
        String urlEndpoint = TextUtils.isEmpty(urlPrefix) ?
                NativeBridge.decode("") :
                String.format(Locale.US, NativeBridge.decode(""), urlPrefix);

        String testWeb = com.facebook.ads.internal.n.a.z(context);
        // Substitute the stored value into the endpoint when one is present
        return TextUtils.isEmpty(testWeb) ? urlEndpoint : urlEndpoint.replace("", testWeb);
    }
}
