/*
 * Builds a companion ad's resource from a parsed XML element and compares resources by kind and
 * content. a(ga, i, AppLovinSdk) returns a resource found earlier unchanged. Otherwise it tries
 * the element's children in the order of KINDS and takes the first one with text, logging and
 * returning null when none has any.
 */
package com.applovin.impl.a;

import com.applovin.impl.sdk.ga;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import nativebridge.NativeBridge;

/** A companion ad's resource: its kind (the element it came in) and its content. */
public class i {
    /**
     * The order sets priority: an element holding both a StaticResource and an HTMLResource child
     * yields the StaticResource.
     */
    private static final String[] KINDS = {"StaticResource", "IFrameResource", "HTMLResource"};

    private final String a;
    private final String b;

    private i(String kind, String content) {
        this.a = kind;
        this.b = content;
    }

    /** The resource that is already there, else the first one the element holds, else null. */
    public static i a(ga node, i existing, AppLovinSdk sdk) {
        if (existing != null) {
            return existing;
        }
        for (String kind : KINDS) {
            ga child = node.b(kind);
            // Text of only spaces passes this check and becomes empty content after trim.
            if (child != null && AppLovinSdkUtils.isValidString(child.c())) {
                return new i(kind, child.c().trim());
            }
        }
        sdk.getLogger().d(NativeBridge.decode(""), NativeBridge.decode(""));
        return null;
    }

    @Override
    public boolean equals(Object object) {
        // Both fields are non-null whenever a() builds the object, since kind comes from KINDS and
        // content from trim().
        return object instanceof i && this.a.equals(((i) object).a) && this.b.equals(((i) object).b);
    }

    @Override
    public int hashCode() {
        return 31 * this.a.hashCode() + this.b.hashCode();
    }

    @Override
    public String toString() {
        return this.a + NativeBridge.decode("") + this.b;
    }
}
