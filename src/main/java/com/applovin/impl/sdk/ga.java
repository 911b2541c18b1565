/*
 * Models one XML element as a name, attributes, text and children, and is built top-down by add
 * calls. Lookups by child name compare each child's name exactly and walk the children in the
 * order they were added. This order decides which child b(String) returns when several share a
 * name.
 */
package com.applovin.impl.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A parsed XML element: its name, attributes, text and child elements. */
public class ga {
    private final String a;
    private final Map<String, String> b;
    private final String c;
    /**
     * Starts empty and grows only through a(ga), in insertion order.
     */
    private final List<ga> d = new ArrayList<>();

    public ga(String name, Map<String, String> attributes, String text) {
        this.a = name;
        // Null attributes become an empty map, so b() never returns null.
        this.b = attributes != null ? attributes : Collections.<String, String>emptyMap();
        this.c = text;
    }

    /** Adds a child element; returns this element. */
    public ga a(ga child) {
        this.d.add(child);
        // Returning this lets one element add several children in a single chain.
        return this;
    }

    public Map<String, String> b() {
        return this.b;
    }

    public String c() {
        return this.c;
    }

    /** The first child element with that name, or null. */
    public ga b(String name) {
        for (ga child : this.d) {
            // The match is case-sensitive: "tracking" does not find a "Tracking" child.
            if (child.a.equals(name)) {
                return child;
            }
        }
        return null;
    }

    /** The child elements with that name, never null. */
    public List<ga> a(String name) {
        // A new list on each call, so callers may change it without touching this element.
        List<ga> children = new ArrayList<>();
        for (ga child : this.d) {
            if (child.a.equals(name)) {
                children.add(child);
            }
        }
        return children;
    }
}
