/*
 * Reduces connectivity to three states.
 */
package com.facebook.ads.internal.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether the device has a network now; {@code state} is the code sent with requests. */
public enum NetworkStatus {
    UNKNOWN(0),
    NONE(1),
    CONNECTED(2);

    public final int state;

    NetworkStatus(int state) {
        this.state = state;
    }

    public static NetworkStatus get(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Without the connectivity service the state can't be known, which is reported as
            // UNKNOWN rather than NONE.
            if (manager == null) {
                return UNKNOWN;
            }
            NetworkInfo info = manager.getActiveNetworkInfo();
            // An active network that is not yet connected counts as NONE.
            return info != null && info.isConnected() ? CONNECTED : NONE;
        } catch (SecurityException e) {
            return UNKNOWN;
        }
    }
}
