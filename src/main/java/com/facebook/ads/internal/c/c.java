/*
 * Builds a tree of nodes that each hold an id, a name and an optional extra text; children are
 * appended in call order and never removed. The one-argument constructor makes a node with id -1
 * and no extra text.
 */
package com.facebook.ads.internal.c;

import java.util.ArrayList;
import java.util.List;

/** A node of a category tree from the config: its id, name and extra text, and its child nodes. */
public class c {
    private final int a;
    private final String b;
    private final String c;
    private final List<c> d = new ArrayList<>();

    public c(int id, String name, String extra) {
        this.a = id;
        this.b = name;
        this.c = extra;
    }

    /** A root node. */
    public c(String name) {
        this(-1, name, null);
    }

    public void a(c child) {
        this.d.add(child);
    }
}
