/*
 * Base of the ad types: it holds the ad's JSON, the full response, the SDK and a numeric id.
 * Subclasses supply the media and click-through URIs and the three flags, and equality and hashing
 * depend only on the id and the ad JSON's text.
 */
package com.applovin.impl.sdk;

import android.net.Uri;

import org.json.JSONObject;

/** The base ad: the ad's JSON, the whole response it came in, the SDK and the ad's id. */
public abstract class ar {
    /**
     * Read by subclasses; together with the id it decides equals and hashCode.
     */
    protected final JSONObject a;
    private final JSONObject b;
    protected final AppLovinSdkImpl sdk;
    private final long adId;
    protected final Object lock = new Object();

    protected ar(JSONObject adObject, JSONObject fullResponse, AppLovinSdkImpl sdk, long adId) {
        this.a = adObject;
        this.b = fullResponse;
        this.sdk = sdk;
        this.adId = adId;
    }

    /** Whether the ad has a click destination. */
    public abstract boolean F();

    /** Whether the video is delivered by streaming. */
    public abstract boolean b();

    /** Whether the ad has a video. */
    public abstract boolean f();

    public abstract Uri d();

    public abstract Uri g();

    /**
     * The raw id; n() gives the same value as decimal text.
     */
    public long l() {
        return this.adId;
    }

    /** The ad's id as text. */
    public String n() {
        return Long.toString(this.adId);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // getClass() rather than instanceof, so ads of different subclasses are never equal even
        // with the same id and JSON.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ar other = (ar) object;
        // Compares the serialized JSON, so two objects with equal content count as equal only when
        // their toString output matches.
        return this.adId == other.adId && this.a.toString().equals(other.a.toString());
    }

    @Override
    public int hashCode() {
        // Built from the same two values as equals, so equal ads hash alike.
        return 31 * Long.hashCode(this.adId) + this.a.toString().hashCode();
    }
}
