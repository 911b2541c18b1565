/*
 * Reads feature flags and numeric settings from a private SharedPreferences file in which every
 * value is stored as a string, written in bulk from a JSON object by a(String). A lazily created
 * singleton from G holds the preferences, and each static accessor taking a Context goes through G
 * and one of the typed getters. Those getters parse the stored string and fall back to the
 * caller's default when the key is absent, the value equals a decoded sentinel, or parsing fails.
 * Some flags also require a minimum Android API level or a loadable class.
 */
package com.facebook.ads.internal.n;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.Nullable;

import nativebridge.NativeBridge;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class a {

    /**
     * Shared instance, created on first call to G and reused afterwards.
     */
    private static a a;
    private final SharedPreferences b;

    private a(Context context) {
        // The application context keeps the singleton from holding a shorter-lived context, and
        // mode 0 is Context.MODE_PRIVATE.
        this.b = context.getApplicationContext().getSharedPreferences(NativeBridge.decode(""), 0);
    }

    public static boolean A(final Context context) {
        return G(context).a(NativeBridge.decode(""), false);
    }

    public static boolean B(Context context) {
        return G(context).a(NativeBridge.decode(""), false);
    }

    public static boolean C(Context context) {
        return G(context).a(NativeBridge.decode(""), false);
    }

    public static boolean D(Context context) {
        return G(context).a(NativeBridge.decode(""), false);
    }

    public static boolean E(Context context) {
        return G(context).a(NativeBridge.decode(""), false);
    }

    public static boolean F(Context context) {
        return G(context).a(NativeBridge.decode(""), false);
    }

    /**
     * Double-checked locking, so only the first caller's context opens the preferences and later
     * contexts are ignored.
     */
    public static a G(Context context) {
        if (a == null) {
            synchronized (a.class) {
                if (a == null) {
                    a = new a(context);
                }
            }
        }

        return a;
    }

    /**
     * A missing key returns String.valueOf(defaultValue), which parses back to the default; a
     * stored "abc" throws NumberFormatException and also yields the default.
     */
    public int a(String key, int defaultValue) {
        String value = this.b.getString(key, String.valueOf(defaultValue));
        try {
            return !value.equals(NativeBridge.decode("")) ? Integer.parseInt(value) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    // Falls back to the default unless the stored value lies within 0..100.
    private static int a(Context context, String key, int defaultValue) {
        int value = G(context).a(key, defaultValue);
        // The upper bound is exclusive at 101, so 100 passes while 150 or -1 returns the default.
        return value >= 0 && value < 101 ? value : defaultValue;
    }

    public static boolean a(Context context) {
        // True only on API 14 or later, when the class from b(String, String) loads, and when the
        // stored flag is true; && stops at the first false check.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && b(NativeBridge.decode(""), NativeBridge.decode("")) && G(context).a(NativeBridge.decode(""), false);
    }

    public static boolean b(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && G(context).a(NativeBridge.decode(""), false);
    }

    // Checks whether the class built from both name parts can be loaded.
    private static boolean b(String packageName, String className) {
        boolean found = false;
        try {
            // The two parts are joined by a decoded separator before loading.
            Class.forName(packageName + NativeBridge.decode("") + className);
            found = true;
        } catch (ClassNotFoundException e) {
        }
        return found;
    }

    /**
     * Same fallback rules as the int getter, with Long.parseLong for wider values.
     */
    public long a(String key, long defaultValue) {
        String value = this.b.getString(key, String.valueOf(defaultValue));
        try {
            return !value.equals(NativeBridge.decode("")) ? Long.parseLong(value) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean c(Context context) {
        return G(context).a(NativeBridge.decode(""), false);
    }

    public static boolean d(Context context) {
        return G(context).a(NativeBridge.decode(""), false);
    }

    public static boolean e(Context context) {
        return G(context).a(NativeBridge.decode(""), false);
    }

    public static boolean f(Context context) {
        return G(context).a(NativeBridge.decode(""), false);
    }

    public static boolean g(Context context) {
        return G(context).a(NativeBridge.decode(""), false);
    }

    public static boolean h(Context context) {
        return G(context).a(NativeBridge.decode(""), false);
    }

    public static boolean i(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && G(context).a(NativeBridge.decode(""), false);
    }

    public static boolean j(Context context) {
        return G(context).a(NativeBridge.decode(""), false);
    }

    public static Set<String> k(Context context) {
        JSONArray jsonArray;
        String json = G(context).a(NativeBridge.decode(""), NativeBridge.decode(""));
        Set<String> result = new HashSet<>();
        try {
            // Malformed JSON yields an empty set; an error on a later element keeps the elements
            // added before it. Duplicate entries collapse into one.
            jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                result.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
        }

        return result;
    }

    public static int l(Context context) {
        // Kept within 0..100, defaulting to 0; m below defaults to 100 instead.
        return a(context, NativeBridge.decode(""), 0);
    }

    public static int m(Context context) {
        return a(context, NativeBridge.decode(""), 100);
    }

    public static long n(Context context) {
        return G(context).a(NativeBridge.decode(""), 500L);
    }

    public static long o(Context context) {
        // The cast to long comes before the multiplication, so a stored 3000000 gives 3000000000
        // rather than overflowing int; the default 300 gives 300000.
        return ((long) G(context).a(NativeBridge.decode(""), 300)) * 1000;
    }

    public static int p(Context context) {
        return G(context).a(NativeBridge.decode(""), -1);
    }

    public static boolean q(Context context) {
        return G(context).a(NativeBridge.decode(""), NativeBridge.decode("")).equals(NativeBridge.decode(""));
    }

    public static String r(Context context) {
        return G(context).a("", NativeBridge.decode(""));
    }

    public static int s(Context context) {
        return G(context).a(NativeBridge.decode(""), -1);
    }

    @Nullable
    public String a(String key, String defaultValue) {
        String value = this.b.getString(key, defaultValue);
        // Returns the default when the value is null or equals the sentinel, so a null default can
        // pass through, hence @Nullable.
        return value == null || value.equals(NativeBridge.decode("")) ? defaultValue : value;
    }

    public static int t(Context context) {
        return G(context).a(NativeBridge.decode(""), 0);
    }

    public static boolean u(Context context) {
        return G(context).a(NativeBridge.decode(""), false);
    }

    public static boolean v(Context context) {
        return G(context).a(NativeBridge.decode(""), false);
    }

    public static boolean w(Context context) {
        return G(context).a(NativeBridge.decode(""), false);
    }

    public static boolean x(Context context) {
        return G(context).a(NativeBridge.decode(""), false);
    }

    public static boolean y(Context context) {
        return G(context).a(NativeBridge.decode(""), false);
    }

    @Nullable
    public static String z(Context context) {
        return G(context).a(NativeBridge.decode(""), "");
    }

    // Stores every entry of the given JSON object as a string preference.
    public void a(@Nullable String jsonString) throws JSONException {
        // Null, empty or sentinel input is ignored. A malformed object throws from the JSONObject
        // constructor before any put, so nothing is written.
        if (jsonString != null && !jsonString.isEmpty() && !jsonString.equals(NativeBridge.decode(""))) {
            SharedPreferences.Editor editor = this.b.edit();
            JSONObject json = new JSONObject(jsonString);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Keys absent from the JSON keep their earlier stored values, since the editor is
                // never cleared.
                editor.putString(key, json.getString(key));
            }
            // apply() updates the in-memory values at once and writes to disk asynchronously.
            editor.apply();
        }
    }

    public boolean a(String key, boolean defaultValue) {
        String value = this.b.getString(key, String.valueOf(defaultValue));
        // Boolean.parseBoolean is true only for "true" in any letter case, so a stored "yes" reads
        // as false, not as the default.
        return !value.equals(NativeBridge.decode("")) ? Boolean.parseBoolean(value) : defaultValue;
    }
}
