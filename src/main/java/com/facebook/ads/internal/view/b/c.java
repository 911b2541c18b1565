/*
 * Holds one event name and seven long values as an immutable record, filled through the nested
 * builder a and flattened into a string map for sending. The builder starts every number at -1, so
 * any value that is never set reaches the map as "-1". Builder setters a through g fill fields b
 * through h in that order.
 */
package com.facebook.ads.internal.view.b;

import nativebridge.NativeBridge;

import java.util.HashMap;
import java.util.Map;

public class c {
    public final long e;
    public final long d;
    public final String a;
    public final long g;
    public final long h;
    public final long f;
    public final long c;
    public final long b;

    /**
     * Private, so instances come only from the builder's a() method.
     */
    private c(String eventName, long timeOffset, long time, long count, long bytes, long offset, long length, long limit) {
        this.a = eventName;
        this.b = timeOffset;
        this.c = time;
        this.d = count;
        this.e = bytes;
        this.f = offset;
        this.g = length;
        this.h = limit;
    }

    /**
     * Each of the eight values goes in under its own decoded key, numbers converted with
     * String.valueOf, so an unset value becomes the text "-1".
     */
    public Map<String, String> a() {
        Map<String, String> hashMap = new HashMap(7);
        hashMap.put(NativeBridge.decode(""), this.a);
        hashMap.put(NativeBridge.decode(""), String.valueOf(this.b));
        hashMap.put(NativeBridge.decode(""), String.valueOf(this.c));
        hashMap.put(NativeBridge.decode(""), String.valueOf(this.d));
        hashMap.put(NativeBridge.decode(""), String.valueOf(this.e));
        hashMap.put(NativeBridge.decode(""), String.valueOf(this.f));
        hashMap.put(NativeBridge.decode(""), String.valueOf(this.g));
        hashMap.put(NativeBridge.decode(""), String.valueOf(this.h));
        return hashMap;
    }

    /**
     * Builder whose event name is fixed at construction while every number stays optional.
     */
    public static class a {
        private long e;
        private long d;
        private final String a;
        private long h;
        private long g;
        private long f;
        private long c;
        private long b;

        /**
         * -1 marks a number as unset and survives into the map produced by c.a().
         */
        public a(String eventName) {
            this.b = -1;
            this.c = -1;
            this.d = -1;
            this.e = -1;
            this.f = -1;
            this.g = -1;
            this.h = -1;
            this.a = eventName;
        }

        /**
         * Each setter returns the builder for chaining; e.g. new c.a(name).a(10).b(20).a() yields
         * b=10, c=20 and -1 for the other five numbers.
         */
        public a a(long timeOffset) {
            this.b = timeOffset;
            return this;
        }

        /**
         * Copies the current values, so later setter calls do not change a record that was already
         * built.
         */
        public c a() {
            return new c(this.a, this.b, this.c, this.d, this.e, this.f, this.g, this.h);
        }

        public a b(long time) {
            this.c = time;
            return this;
        }

        public a c(long count) {
            this.d = count;
            return this;
        }

        public a d(long bytes) {
            this.e = bytes;
            return this;
        }

        public a e(long offset) {
            this.f = offset;
            return this;
        }

        public a f(long length) {
            this.g = length;
            return this;
        }

        public a g(long limit) {
            this.h = limit;
            return this;
        }
    }
}
