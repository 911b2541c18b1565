/*
 * Wraps a HashMap of String names to String values and can render itself as a URL-encoded query
 * string or as its bytes. The raw Map methods delegate to typed ones that cast to String. HashMap
 * gives no set order, so parameters are written in no fixed order.
 */
package com.facebook.ads.internal.r.request;

import nativebridge.NativeBridge;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class QueryParams
        implements Map {
    private java.util.Map<String, String> params = new HashMap<>();

    @Override
    public void clear() {
        this.params.clear();
    }

    @Override
    public boolean containsKey(Object key) {
        return this.params.containsKey(key);
    }

    @Override
    public boolean containsValue(Object key) {
        return this.params.containsValue(key);
    }

    @Override
    public Set<java.util.Map.Entry<String, String>> entrySet() {
        // HashMap views are live, so changes made through entrySet, keySet or values change the
        // parameters.
        return this.params.entrySet();
    }

    /**
     * Keys are written raw and only values are URL-encoded. For a→"x y" and b→null, the output is
     * a, the value separator, x+y, the pair separator, then b, in whatever order the map gives
     * them.
     */
    public String encodeQuery() {
        StringBuilder builder = new StringBuilder();
        for (String key : this.params.keySet()) {
            if (builder.length() > 0)
                builder.append(NativeBridge.decode(""));
            builder.append(key);
            String value = this.params.get(key);
            // A null value writes the bare key with no value separator.
            if (value != null) {
                builder.append(NativeBridge.decode(""));
                try {
                    builder.append(URLEncoder.encode(value, NativeBridge.decode("")));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

    @Override
    public Object get(Object key) {
        return this.getParam(key);

    }

    public String getParam(Object key) {
        return this.params.get(key);
    }

    @Override
    public boolean isEmpty() {
        return this.params.isEmpty();
    }

    @Override
    public Set<String> keySet() {
        return this.params.keySet();
    }

    @Override
    public Object put(Object key, Object value) {
        // A non-String key or value throws ClassCastException here.
        return this.putParam((String) key, (String) value);
    }

    public String putParam(String key, String value) {
        return this.params.put(key, value);
    }

    @Override
    public void putAll(Map allParams) {
        params.putAll(allParams);
    }

    @Override
    public Object remove(Object key) {
        return this.removeParam(key);
    }

    public String removeParam(Object key) {
        return this.params.remove(key);
    }

    @Override
    public int size() {
        return this.params.size();
    }

    /**
     * Returns null when the charset is unsupported, which gives ByteRequest a null body.
     */
    public byte[] toBytes() {
        byte[] bytes = null;
        try {
            bytes = encodeQuery().getBytes(NativeBridge.decode(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Returns this so calls can be chained.
     */
    public QueryParams addParams(Map<? extends String, ? extends String> source) {
        this.putAll(source);
        return this;
    }

    @Override
    public Collection<String> values() {
        return this.params.values();
    }

}
