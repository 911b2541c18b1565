package com.applovin.impl.a;

import android.net.Uri;

import nativebridge.NativeBridge;

/** A media file of a video creative: its URI, its bitrate in kbps and whether it is streamed. */
public class r {
    private final Uri a;
    private final int b;
    private final boolean c;

    public r(Uri uri, int bitrate, boolean streaming) {
        this.a = uri;
        this.b = bitrate;
        this.c = streaming;
    }

    int a() {
        return this.b;
    }

    public Uri b() {
        return this.a;
    }

    public boolean c() {
        return this.c;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof r)) {
            return false;
        }
        r other = (r) object;
        return this.b == other.b && this.c == other.c && (this.a != null ? this.a.equals(other.a) : other.a == null);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * (this.a != null ? this.a.hashCode() : 0) + this.b) + (this.c ? 1 : 0);
    }

    @Override
    public String toString() {
        return this.a + NativeBridge.decode("") + this.b + NativeBridge.decode("") + this.c;
    }
}
