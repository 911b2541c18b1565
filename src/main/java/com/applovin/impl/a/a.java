/*
 * Represents one ad built from the builder c, combining base-class state with a holder o, a holder
 * f, a k value, two fixed tracker sets and a long. Tracker requests go through a(e, String[]),
 * which picks one of six tracker sources by event kind, two of them filtered by keys. The media
 * file behind the playback checks and d() is chosen by matching a quality index read from settings
 * against o. Several flags and strings are read through by.a from the inherited field a with
 * per-call defaults, and equals and hashCode cover every own field except i.
 */
package com.applovin.impl.a;

import android.net.Uri;

import com.applovin.impl.sdk.ad;
import com.applovin.impl.sdk.ar;
import com.applovin.impl.sdk.by;
import com.applovin.impl.sdk.ei;
import com.applovin.impl.sdk.gh;
import com.applovin.sdk.AppLovinSdk;

import nativebridge.NativeBridge;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class a extends ar {
    /**
     * Holder f; supplies the unkeyed trackers for e.c and the per-key map for e.e, and when it is
     * null both give an empty set.
     */
    private final f k;
    private final String f;
    private final String g;
    /**
     * Holder o; source of the media files, the Uri returned by g(), and the trackers for e.b and
     * e.d; when null these become empty, null or false.
     */
    private final o j;
    private final k h;
    /**
     * Returned as-is for e.a; filled from the builder's field k, which c.b(Set) sets.
     */
    private final Set<l> l;
    /**
     * Returned as-is for e.f; filled from the builder's field j, which c.a(Set) sets.
     */
    private final Set<l> m;
    /**
     * Same builder value d that also goes to the superclass constructor; l() returns it.
     */
    private final long i;

    /**
     * Copies builder fields without checks, so any setter left uncalled arrives here as null or 0.
     */
    a(c builder) {
        super(builder.a, builder.b, builder.c, builder.d);
        this.f = builder.e;
        this.h = builder.g;
        this.g = builder.f;
        this.j = builder.h;
        this.k = builder.i;
        this.l = builder.k;
        this.m = builder.j;
        this.i = builder.d;
    }

    /**
     * Returns a fresh builder, whose a() calls back into the package-private constructor.
     */
    public static c ar() {
        return new c();
    }

    // Picks the configured quality by index, falling back to q.a when the index is out of range.
    private q as() {
        q[] qualities = q.a();
        int index = (new ei(this.sdk)).Z();
        // With three qualities, index 2 picks the third entry, while -1 or 3 falls back to q.a.
        return index >= 0 && index < qualities.length ? qualities[index] : q.a;
    }

    /**
     * Unkeyed trackers from o, used for e.b; empty when j is null.
     */
    private Set<l> at() {
        return this.j != null ? this.j.d() : Collections.emptySet();
    }

    // Collects the trackers stored under the given keys, taken from j or k depending on the source.
    private Set<l> a(d source, String[] keys) {
        Set<l> result;
        // Null or empty keys return an empty set at once, without consulting either map.
        if (keys != null && keys.length > 0) {
            Map<String, Set<l>> trackersByKey = null;
            // Any other source, or a null holder for the chosen one, leaves the map null, so the
            // loop is skipped and the result is empty.
            if (source == d.a && this.j != null) {
                trackersByKey = this.j.e();
            } else if (source == d.b && this.k != null) {
                trackersByKey = this.k.d();
            }

            HashSet<l> collected = new HashSet<>();
            if (trackersByKey != null && !trackersByKey.isEmpty()) {
                // Keys absent from the map are skipped, and trackers found under several keys are
                // kept once by the HashSet; for keys {x, y} with x mapped to {t1, t2} and y
                // missing, the result is {t1, t2}.
                for (String key : keys) {
                    if (trackersByKey.containsKey(key)) {
                        collected.addAll(trackersByKey.get(key));
                    }
                }
            }

            // The collected set is new for each call and wrapped so callers cannot add to it.
            result = Collections.unmodifiableSet(collected);
        } else {
            result = Collections.emptySet();
        }

        return result;
    }

    /**
     * Unkeyed trackers from f's c(), used for e.c; empty when k is null.
     */
    private Set<l> au() {
        return this.k != null ? this.k.c() : Collections.emptySet();
    }

    @Override
    public boolean F() {
        return this.g() != null;
    }

    public o a() {
        return this.j;
    }

    /**
     * Reads a template through by.a from field a; if gh.isValidString accepts it, n() and the
     * given value, each passed through gh.c, are substituted, with a fixed text used when the
     * value is not valid. An invalid template, or any Throwable (which is logged), yields a fixed
     * fallback instead.
     */
    public String a(String value) {
        try {
            String template = by.a(a, NativeBridge.decode(""), NativeBridge.decode(""), this.sdk);
            if (gh.isValidString(template)) {
                template = template.replace("", gh.c(this.n()));
                if (gh.isValidString(value)) {
                    template = template.replace("", gh.c(value));
                } else {
                    template = template.replace("", NativeBridge.decode(""));
                }

                return template;
            }
        } catch (Throwable ex) {
            this.sdk.getLogger().e(NativeBridge.decode(""), NativeBridge.decode(""), ex);
        }

        return NativeBridge.decode("");
    }

    /**
     * Wraps one key in an array; the key only matters for e.d and e.e.
     */
    public Set<l> a(e event, String key) {
        return this.a(event, new String[]{key});
    }

    public Set<l> a(e event, String[] keys) {
        this.sdk.getLogger().d(NativeBridge.decode(""), NativeBridge.decode("") + event + NativeBridge.decode("") + keys + NativeBridge.decode(""));
        Set<l> trackers;
        // Each event kind maps to one source; e.a and e.f return the stored sets themselves, not
        // copies, and these are null if the builder never set them.
        if (event == e.a) {
            trackers = this.l;
        } else if (event == e.b) {
            trackers = this.at();
        } else if (event == e.c) {
            trackers = this.au();
        } else if (event == e.d) {
            trackers = this.a(d.a, keys);
        } else if (event == e.e) {
            trackers = this.a(d.b, keys);
        } else if (event == e.f) {
            trackers = this.m;
        } else {
            // Unmatched kinds, including null, are logged as errors and get an empty set.
            this.sdk.getLogger().e(NativeBridge.decode(""), NativeBridge.decode("") + event + NativeBridge.decode("") + keys + NativeBridge.decode(""));
            trackers = Collections.emptySet();
        }

        return trackers;
    }

    /**
     * Boolean read from field a with default true; b(AppLovinSdk) reads in the same way.
     */
    public boolean a(AppLovinSdk sdk) {
        return by.a(a, NativeBridge.decode(""), true, sdk);
    }

    @Override
    public boolean b() {
        r mediaFile = this.c();
        return mediaFile != null && mediaFile.c();
    }

    @Override
    public boolean f() {
        boolean hasMediaFiles = false;
        if (this.j != null) {
            List<r> mediaFiles = this.j.a();
            if (mediaFiles != null && mediaFiles.size() > 0) {
                hasMediaFiles = true;
            }
        }

        return hasMediaFiles;
    }

    public boolean b(AppLovinSdk sdk) {
        return by.a(a, NativeBridge.decode(""), true, sdk);
    }

    public r c() {
        // Null without o; otherwise o chooses the file for the quality from as().
        return this.j != null ? this.j.a(this.as()) : null;
    }

    // Writes the value into the ad object; failures are ignored.
    public void c(String value) {
        try {
            synchronized (this.lock) {
                a.put(NativeBridge.decode(""), value);
            }
        } catch (Throwable ignored) {
        }

    }

    @Override
    public Uri d() {
        r mediaFile = this.c();
        return mediaFile != null ? mediaFile.b() : null;
    }

    @Override
    public Uri g() {
        return this.j != null ? this.j.c() : null;
    }

    public List<String> h() {
        // The value read with a null default is converted by ad.a into the returned list.
        return ad.a(by.a(a, NativeBridge.decode(""), null, this.sdk));
    }

    public f e() {
        return this.k;
    }

    public boolean i() {
        // Boolean read with default false.
        return by.a(a, NativeBridge.decode(""), false, this.sdk);
    }

    public String j() {
        return by.a(a, NativeBridge.decode(""), NativeBridge.decode(""), this.sdk);
    }

    public Uri k() {
        // Read with a null default; anything gh.isValidString rejects gives null instead of a
        // parsed Uri.
        String uri = by.a(a, NativeBridge.decode(""), null, this.sdk);
        return gh.isValidString(uri) ? Uri.parse(uri) : null;
    }

    @Override
    public long l() {
        return this.i;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof a)) {
            return false;
        } else if (!super.equals(object)) {
            return false;
        } else {
            a other = (a) object;
            if (this.f != null) {
                if (!this.f.equals(other.f)) {
                    return false;
                }
            } else if (other.f != null) {
                return false;
            }

            // In the labelled blocks a break means the pair matched, and falling through to the
            // end returns false.
            checkG: {
                if (this.g != null) {
                    if (this.g.equals(other.g)) {
                        break checkG;
                    }
                } else if (other.g == null) {
                    break checkG;
                }

                return false;
            }

            if (this.h != null) {
                if (!this.h.equals(other.h)) {
                    return false;
                }
            } else if (other.h != null) {
                return false;
            }

            if (this.j != null) {
                if (!this.j.equals(other.j)) {
                    return false;
                }
            } else if (other.j != null) {
                return false;
            }

            if (this.k != null) {
                if (!this.k.equals(other.k)) {
                    return false;
                }
            } else if (other.k != null) {
                return false;
            }

            checkL: {
                if (this.l != null) {
                    if (this.l.equals(other.l)) {
                        break checkL;
                    }
                } else if (other.l == null) {
                    break checkL;
                }

                return false;
            }

            if (this.m != null) {
                if (!this.m.equals(other.m)) {
                    return false;
                }
            } else if (other.m != null) {
                return false;
            }

            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the superclass hash and the same seven fields as equals with factor 31, so equal
        // objects hash alike; null fields add 0, and m is added last without a further multiply.
        int superHash = 31 * super.hashCode();
        int result = 31 * (superHash + (this.f != null ? this.f.hashCode() : 0));
        result = 31 * (result + (this.g != null ? this.g.hashCode() : 0));
        result = 31 * (result + (this.h != null ? this.h.hashCode() : 0));
        result = 31 * (result + (this.j != null ? this.j.hashCode() : 0));
        result = 31 * (result + (this.k != null ? this.k.hashCode() : 0));
        result = 31 * (result + (this.l != null ? this.l.hashCode() : 0));
        result = 31 * result + (this.m != null ? this.m.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return NativeBridge.decode("") + this.f + "" + NativeBridge.decode("") + this.g + "" + NativeBridge.decode("") + this.h + NativeBridge.decode("") + this.j + NativeBridge.decode("") + this.k + NativeBridge.decode("") + this.l + NativeBridge.decode("") + this.m + "";
    }
}
