/*
 * Resolves the advertising id through load, which asks the platform's advertising-id service and
 * falls back to the attribution provider's token. It returns an immutable holder that records
 * which path supplied the values. load never produces SHARED_PREFS.
 */
package com.facebook.ads.internal.identity;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/** The device's advertising id and its limit-ad-tracking flag, with where they came from. */
public class AdvertisingIdInfo {
    public enum Source {
        SHARED_PREFS,
        ADVERTISING_ID_SERVICE,
        ATTRIBUTION_PROVIDER
    }

    private final String id;
    /**
     * A boxed Boolean: the service path always fills it, while the fallback copies whatever
     * attributionInfo.trackingLimited holds.
     */
    private final Boolean limitAdTracking;
    private final Source source;

    private AdvertisingIdInfo(String id, Boolean limitAdTracking, Source source) {
        this.id = id;
        this.limitAdTracking = limitAdTracking;
        this.source = source;
    }

    /**
     * Asks the platform's advertising-id service; when it can't answer, takes the id the attribution
     * provider gave, if any. Returns null when neither has one.
     */
    public static AdvertisingIdInfo load(Context context, AttributionQuery.AttributionInfo attributionInfo) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return new AdvertisingIdInfo(info.getId(), info.isLimitAdTrackingEnabled(), Source.ADVERTISING_ID_SERVICE);
        } catch (Exception serviceUnavailable) {
            // Without attribution info or a token there is nothing to fall back on, so the caller
            // must handle a null result.
            if (attributionInfo != null && attributionInfo.attributionToken != null) {
                return new AdvertisingIdInfo(attributionInfo.attributionToken, attributionInfo.trackingLimited,
                        Source.ATTRIBUTION_PROVIDER);
            }
            return null;
        }
    }

    public String getId() {
        return id;
    }

    public Boolean isLimitAdTracking() {
        return limitAdTracking;
    }

    public Source getSource() {
        return source;
    }
}
