/*
 * Builds or extends an f from one ga node: a size pair, an i value, a Uri from a child node, an
 * unkeyed tracker set and a per-key tracker map. Passing an earlier result as existing merges
 * later nodes into it, where size and Uri are set only once while trackers keep accumulating
 * through n.a. A null node or sdk throws IllegalArgumentException; any other failure is logged and
 * yields null. a reads the set through c() for e.c and the map through d() for keyed e.e lookups.
 */
package com.applovin.impl.a;

import android.net.Uri;

import com.applovin.impl.sdk.fy;
import com.applovin.impl.sdk.ga;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import nativebridge.NativeBridge;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class f {
    /**
     * a and b hold the size read by the factory; 0 for both means not yet set.
     */
    private int a;
    private int b;
    private Uri c;
    private i d;
    private Set<l> e = new HashSet<>();
    private Map<String, Set<l>> f = new HashMap<>();

    private f() {
    }

    public static f a(ga node, f existing, g filter, AppLovinSdk sdk) {
        if (node == null) {
            throw new IllegalArgumentException(NativeBridge.decode(""));
        } else if (sdk == null) {
            throw new IllegalArgumentException(NativeBridge.decode(""));
        } else {
            // Everything below runs inside the try, so a throw from fy, i.a or n.a returns null,
            // and an existing instance may by then be partly updated.
            try {
                f result;
                if (existing != null) {
                    result = existing;
                } else {
                    result = new f();
                }

                // Size is taken only while still 0 by 0 and only if both values are positive:
                // width 300 with height 0 leaves it unset for a later node, while once 300 by 250
                // is stored later nodes cannot change it.
                if (result.a == 0 && result.b == 0) {
                    int width = fy.e(node.b().get(NativeBridge.decode("")));
                    int height = fy.e(node.b().get(NativeBridge.decode("")));
                    if (width > 0 && height > 0) {
                        result.a = width;
                        result.b = height;
                    }
                }

                // i.a receives the current d and its return replaces it, so the previous value is
                // handed on at each call.
                result.d = i.a(node, result.d, sdk);
                // The first valid Uri found is kept; later nodes cannot overwrite it.
                if (result.c == null) {
                    ga child = node.b(NativeBridge.decode(""));
                    if (child != null) {
                        String uri = child.c();
                        if (AppLovinSdkUtils.isValidString(uri)) {
                            result.c = Uri.parse(uri);
                        }
                    }
                }

                // Both calls write into this instance's own collections with the same filter: the
                // first from the result of node.a into set e, the second from the node itself into
                // map f.
                n.a(node.a(NativeBridge.decode("")), result.e, filter, sdk);
                n.a(node, result.f, filter, sdk);
                return result;
            } catch (Throwable ex) {
                sdk.getLogger().e(NativeBridge.decode(""), NativeBridge.decode(""), ex);
                return null;
            }
        }
    }

    public Uri a() {
        return this.c;
    }


    public i b() {
        return this.d;
    }

    public Set<l> c() {
        return this.e;
    }

    public Map<String, Set<l>> d() {
        return this.f;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof f)) {
            return false;
        } else {
            f other = (f) object;
            if (this.a != other.a) {
                return false;
            } else if (this.b != other.b) {
                return false;
            } else {
                checkC: {
                    if (this.c != null) {
                        if (this.c.equals(other.c)) {
                            break checkC;
                        }
                    } else if (other.c == null) {
                        break checkC;
                    }

                    return false;
                }

                if (this.d != null) {
                    if (!this.d.equals(other.d)) {
                        return false;
                    }
                } else if (other.d != null) {
                    return false;
                }

                checkE: {
                    if (this.e != null) {
                        if (this.e.equals(other.e)) {
                            break checkE;
                        }
                    } else if (other.e == null) {
                        break checkE;
                    }

                    return false;
                }

                if (this.f != null) {
                    if (!this.f.equals(other.f)) {
                        return false;
                    }
                } else if (other.f != null) {
                    return false;
                }

                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.a;
        result = 31 * result + this.b;
        result = 31 * result + (this.c != null ? this.c.hashCode() : 0);
        result = 31 * result + (this.d != null ? this.d.hashCode() : 0);
        result = 31 * result + (this.e != null ? this.e.hashCode() : 0);
        result = 31 * result + (this.f != null ? this.f.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return NativeBridge.decode("") + this.a + NativeBridge.decode("") + this.b + NativeBridge.decode("") + this.c + NativeBridge.decode("") + this.d + NativeBridge.decode("") + this.e + NativeBridge.decode("") + this.f + "";
    }
}
