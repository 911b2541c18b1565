/*
 * Caches a JSON configuration in private SharedPreferences and serves its values back through
 * static getters. a(Context, String) checks the JSON with b, which needs every name in KEYS and
 * two nested lists that parse to at least one item, then stores all values in one batch along with
 * the current time. Every getter goes through the lazily created instance from p, returning a
 * stored string or its default. e and h build a tree from stored JSON lists and reset a long entry
 * to 0 when that JSON fails to parse.
 */
package com.facebook.ads.internal.c;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class a {

    /**
     * Names that must all be present in incoming JSON; their count is also what a(Context, String)
     * compares the collected map's size against before storing anything.
     */
    private static final String[] KEYS = {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };

    /**
     * Created at most once by p and shared by every static getter.
     */
    private static a instance;

    private final SharedPreferences c;

    private a(Context context) {
        // Taking the application context keeps the shared instance from holding on to the
        // shorter-lived context passed in.
        this.c = context.getApplicationContext()
                .getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    public static long a(Context context) {
        // Reads a stored long, 0 when nothing was written under that key.
        return p(context).a(StringDecoder.decode(""), 0L);
    }

    private long a(String key, long defaultValue) {
        return this.c.getLong(key, defaultValue);
    }

    private String a(String key, String defaultValue) {
        String result = this.c.getString(key, defaultValue);
        // A null result and a value equal to the decoded sentinel both fall back to the caller's
        // default.
        return result != null && !result.equals(StringDecoder.decode("")) ? result : defaultValue;
    }

    /**
     * Parses a JSON array of objects recursively: getInt and getString throw JSONException when
     * their fields are missing, the third field is optional, and an optional nested array string
     * is parsed the same way and attached to its parent.
     */
    private static List<c> a(String jsonArray) throws JSONException {
        if (TextUtils.isEmpty(jsonArray) || jsonArray.equalsIgnoreCase(StringDecoder.decode(""))) {
            // Empty or sentinel input gives an empty list instead of throwing.
            return new ArrayList<>();
        }
        JSONArray entries = new JSONArray(jsonArray);
        List<c> parsed = new ArrayList<>();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = (JSONObject) entries.get(i);
            c current = new c(entry.getInt(StringDecoder.decode("")), entry.getString(StringDecoder.decode("")), entry.optString(StringDecoder.decode("")));
            // optString returns an empty string when the field is absent, which the check at the
            // top turns into no children, so recursion stops at the leaves.
            for (c subEntry : a(entry.optString(StringDecoder.decode(""))))
                current.a(subEntry);
            parsed.add(current);
        }
        return parsed;
    }

    private void a() {
        SharedPreferences.Editor editor = this.c.edit();
        // e and h call this after their stored JSON fails to parse.
        editor.putLong(StringDecoder.decode(""), 0L);
        editor.apply();
    }

    public static void a(Context context, @Nullable String configJson) {
        Map<String, String> config = b(context, configJson);
        // A HashMap keeps only one entry per name, so this size check fails if KEYS repeats a
        // name.
        if (config != null && config.size() == KEYS.length) {
            SharedPreferences.Editor editor = p(context).c.edit();
            // All values share one editor and one apply(), so the in-memory preferences switch to
            // the new set in a single step.
            for (String key : KEYS)
                editor.putString(key, config.get(key));
            editor.putLong(StringDecoder.decode(""), System.currentTimeMillis());
            editor.apply();
        }
    }

    // Collects every required key; null when one is missing, the JSON is invalid or a parsed list is empty.
    @Nullable
    private static Map<String, String> b(Context context, @Nullable String configJson) {
        // Null, empty or sentinel input is rejected before any parsing.
        if (configJson == null || configJson.isEmpty() || configJson.equals(StringDecoder.decode(""))) {
            return null;
        }
        Map<String, String> result = new HashMap<>();
        try {
            JSONObject entries = new JSONObject(configJson);
            for (String key : KEYS) {
                // A single absent key rejects the whole configuration.
                if (!entries.has(key))
                    return null;
                result.put(key, entries.getString(key));
            }
            // The parsed lists are thrown away; only their sizes matter. Each empty case passes
            // its own category and a new exception to s.d.a.a and rejects the configuration.
            if (a(entries.getString(StringDecoder.decode("")))
                    .size() == 0) {
                com.facebook.ads.internal.s.d.a.a(context, StringDecoder.decode(""), com.facebook.ads.internal.s.d.b.A, new Exception(StringDecoder.decode("")));
                return null;
            } else if (a(entries.getString(StringDecoder.decode("")))
                    .size() == 0) {
                com.facebook.ads.internal.s.d.a.a(context, StringDecoder.decode(""), com.facebook.ads.internal.s.d.b.C, new Exception(StringDecoder.decode("")));
                return null;
            }
        } catch (JSONException e) {
            // Any parse failure ends here, including a malformed nested list.
            com.facebook.ads.internal.s.d.a.a(context, StringDecoder.decode(""), com.facebook.ads.internal.s.d.b.z, e);
            return null;
        }
        return result;
    }

    public static boolean b(Context context) {
        // Because of short-circuit evaluation, the stored long is read only when n.a.B returns
        // true.
        return com.facebook.ads.internal.n.a.B(context) && a(context) > 0L;
    }

    public static String c(Context context) {
        return p(context).a(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static String d(Context context) {
        return p(context).a(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static c e(Context context) {
        // The whole list is parsed before the loop starts, so on a JSONException the root comes
        // back with no children.
        c result = new c(q(context));
        try {
            for (c subEntry : a(p(context).a(StringDecoder.decode(""), StringDecoder.decode(""))))
                result.a(subEntry);
        } catch (JSONException e) {
            // Only the long entry is reset; the stored JSON stays, so the next call parses it
            // again.
            p(context).a();
            com.facebook.ads.internal.s.d.a.a(context, StringDecoder.decode(""), com.facebook.ads.internal.s.d.b.D, e);
        }
        return result;
    }

    public static String f(Context context) {
        return p(context).a(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static String g(Context context) {
        return p(context).a(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static c h(Context context) {
        // Same steps as e, built from r and a different stored list.
        c result = new c(r(context));
        try {
            for (c subEntry : a(p(context).a(StringDecoder.decode(""), StringDecoder.decode(""))))
                result.a(subEntry);
        } catch (JSONException e) {
            p(context).a();
            com.facebook.ads.internal.s.d.a.a(context, StringDecoder.decode(""), com.facebook.ads.internal.s.d.b.B, e);
        }
        return result;
    }

    public static String i(Context context) {
        return p(context).a(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static String j(Context context) {
        return p(context).a(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static String k(Context context) {
        return p(context).a(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static String l(Context context) {
        return p(context).a(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static String m(Context context) {
        return p(context).a(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static String n(Context context) {
        return p(context).a(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static String o(Context context) {
        return p(context).a(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private static a p(Context context) {
        // Only the context from the first call is used; contexts passed later are ignored.
        if (instance == null) {
            synchronized (a.class) {
                if (instance == null)
                    instance = new a(context);
            }
        }
        return instance;
    }

    /**
     * Supplies the root string that e builds on.
     */
    private static String q(Context context) {
        return p(context).a(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Supplies the root string that h builds on.
     */
    private static String r(Context context) {
        return p(context).a(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
