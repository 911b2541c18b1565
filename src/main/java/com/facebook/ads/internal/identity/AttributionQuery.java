package com.facebook.ads.internal.identity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import nativebridge.NativeBridge;

/**
 * Reads one row of attribution data through a ContentResolver and wraps it in an AttributionInfo
 * holder, falling back to an empty holder whenever the read does not succeed.
 */
public class AttributionQuery {
    /**
     * Queries the cached attribution content provider; returns empty info when nothing can be read.
     */
    public static AttributionInfo queryAttribution(ContentResolver contentResolver) {
        Cursor cursor = null;
        try {
            Uri attributionContentProviderUri = Uri.parse(NativeBridge.BBCLM(""));
            String[] columns = {NativeBridge.BBCLM(""), NativeBridge.BBCLM(""), NativeBridge.BBCLM("")};
            // Asks for three columns with no selection or sort order; the result can be null when
            // no provider answers the URI.
            cursor = contentResolver.query(attributionContentProviderUri, columns, null, null, null);
            // Only the first row is read; a null or empty cursor gives the same empty result as an
            // exception.
            if (cursor == null || !cursor.moveToFirst()) {
                return new AttributionInfo(null, null, false);
            }
            // A column missing from the result gives index -1; any exception this causes falls to
            // the catch below and returns empty info.
            String attributionId = cursor.getString(cursor.getColumnIndex(NativeBridge.BBCLM("")));
            String attributionToken = cursor.getString(cursor.getColumnIndex(NativeBridge.BBCLM("")));
            // Boolean.parseBoolean is true only for the text "true" in any case, so null or any
            // other value reads as not limited.
            boolean trackingLimited = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(NativeBridge.BBCLM(""))));
            return new AttributionInfo(attributionId, attributionToken, trackingLimited);
        } catch (Exception e) {
            return new AttributionInfo(null, null, false);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Plain mutable holder; in the empty case both strings are null and trackingLimited is false.
     */
    public static class AttributionInfo {
        public String attributionId;
        public String attributionToken;
        public boolean trackingLimited;

        public AttributionInfo(String attributionId, String attributionToken, boolean trackingLimited) {
            this.attributionId = attributionId;
            this.attributionToken = attributionToken;
            this.trackingLimited = trackingLimited;
        }
    }
}
