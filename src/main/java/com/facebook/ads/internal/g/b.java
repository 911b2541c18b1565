/*
 * Describes one table column by its position, name and type. a() builds the column's definition by
 * joining the name and type around a decoded string.
 */
package com.facebook.ads.internal.g;

import nativebridge.NativeBridge;

public class b {

    public final int a;
    public final String b;
    public final String c;

    public b(int index, String name, String type) {
        this.a = index;
        this.b = name;
        this.c = type;
    }

    public String a() {
        return this.b + NativeBridge.decode("") + this.c;
    }
}
