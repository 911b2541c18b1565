// Stand-in for the platform's advertising-id service client (Google Play services), which no
// registry reachable here serves. The service itself is not rebuilt: this client answers as it
// does on a device without that service, by failing, so callers take their own fallback.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    public static class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }

    /**
     * Always throws IOException; the Play services client returns an Info when its service is
     * reachable.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("The advertising id service is not available on this host");
    }
}
