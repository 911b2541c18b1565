/*
 * Captures a key and a data string at construction; when a() is called it stores the data under
 * that key in a private SharedPreferences file, replacing any earlier value. apply() writes
 * asynchronously, so a() returns before the write reaches disk.
 */
package com.facebook.ads.internal.m;

import android.content.Context;

import nativebridge.NativeBridge;

/** Keeps the data the server hands the app, under the request's key, for the app's next requests. */
public class a {
    private final Context a;
    private final String b;
    private final String c;

    public a(Context context, String key, String data) {
        this.a = context.getApplicationContext();
        this.b = key;
        this.c = data;
    }

    public void a() {
        a.getSharedPreferences(NativeBridge.decode(""), Context.MODE_PRIVATE).edit().putString(b, c).apply();
    }
}
