/*
 * Reads the active network's type, folding every unknown case into -1.
 */
package com.facebook.ads.internal.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionHelper {
    /** The type of the active network (ConnectivityManager.TYPE_*), or -1 when there is none or it can't be read. */
    public static int getConnectionType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null manager or no active network gives -1, as does a network that exists but is
            // not connected.
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            return info != null && info.isConnected() ? info.getType() : -1;
        } catch (SecurityException e) {
            return -1;
        }
    }
}
