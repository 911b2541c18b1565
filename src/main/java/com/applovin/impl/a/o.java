/*
 * Holds a video creative's media files, click-through URI, click trackers and named tracking
 * events, as given and with no copying. a(q) chooses a media file by ranking the files by bitrate.
 * equals, hashCode and toString cover all four fields, each of which may be null.
 */
package com.applovin.impl.a;

import android.net.Uri;

import nativebridge.NativeBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A video creative: its media files, click-through, click trackers and tracking events by name. */
public class o {
    private final List<r> a;
    private final Uri b;
    private final Set<l> c;
    private final Map<String, Set<l>> d;

    public o(List<r> mediaFiles, Uri clickThrough, Set<l> clickTrackers, Map<String, Set<l>> trackingEvents) {
        this.a = mediaFiles;
        this.b = clickThrough;
        this.c = clickTrackers;
        this.d = trackingEvents;
    }

    public List<r> a() {
        return this.a;
    }

    /** The media file for the quality: by bitrate, a the lowest, c the highest, b the middle one; null if none. */
    public r a(q quality) {
        // A null or empty list gives null for every quality.
        if (this.a == null || this.a.isEmpty()) {
            return null;
        }
        // The sort runs on a copy, so the stored list keeps the order it was given in.
        List<r> byBitrate = new ArrayList<>(this.a);
        Collections.sort(byBitrate, new Comparator<r>() {
            @Override
            public int compare(r left, r right) {
                return Integer.compare(left.a(), right.a());
            }
        });
        // A null quality matches neither branch and gets the middle pick.
        if (quality == q.a) {
            return byBitrate.get(0);
        }
        if (quality == q.c) {
            return byBitrate.get(byBitrate.size() - 1);
        }
        // For 3 files this is index 1, the true middle; for 2 or 4 files it is the upper of the
        // two middles, index 1 or 2.
        return byBitrate.get(byBitrate.size() / 2);
    }

    public Uri c() {
        return this.b;
    }

    public Set<l> d() {
        return this.c;
    }

    public Map<String, Set<l>> e() {
        return this.d;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof o)) {
            return false;
        }
        o other = (o) object;
        return eq(this.a, other.a) && eq(this.b, other.b) && eq(this.c, other.c) && eq(this.d, other.d);
    }

    private static boolean eq(Object left, Object right) {
        return left != null ? left.equals(right) : right == null;
    }

    @Override
    public int hashCode() {
        int result = this.a != null ? this.a.hashCode() : 0;
        result = 31 * result + (this.b != null ? this.b.hashCode() : 0);
        result = 31 * result + (this.c != null ? this.c.hashCode() : 0);
        return 31 * result + (this.d != null ? this.d.hashCode() : 0);
    }

    @Override
    public String toString() {
        return this.a + NativeBridge.decode("") + this.b + NativeBridge.decode("") + this.c + NativeBridge.decode("") + this.d;
    }
}
