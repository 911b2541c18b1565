/*
 * Builds a settings object from a JSONObject. a(JSONObject) first turns every value into a string
 * and puts them in a map. The private constructor then matches each key against decoded names and
 * parses the value into one field, so any field whose key is absent keeps its default. One key
 * also parses a list of ExpiringToken and writes the valid ones into the WebView CookieManager.
 * The getters expose the fields, and c(), d() and l() scale their values by 1000.
 */
package com.facebook.ads.internal.j;

import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.internal.settings.ExpiringToken;

import nativebridge.NativeBridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Settings read from the key/value pairs of a JSON object.
 */
public class d {
      /**
       * Log tag used only when writing cookies fails; it is the class's simple name.
       */
      private static final String c = d.class.getSimpleName();

      /**
       * Placement kept when no placement key is present.
       */
      private static final AdPlacementType d = AdPlacementType.UNKNOWN;

      /**
       * Public and -1 until its key appears; callers read it directly, with no getter.
       */
      public int a = -1;

      public int b = -1;

      private AdPlacementType f = d;

      private int g = 1;

      private int h = 0;

      private int i = 0;

      private int j = 20;

      private int k = 0;

      private int l = 1000;

      private int m = 10000;

      private int n = 200;

      private int o = 3600;

      private boolean p = false;

      /**
       * Stays null unless the token-list key is present.
       */
      private List<ExpiringToken> q = null;

      /**
       * The time at which this object was created.
       */
      private final long e = System.currentTimeMillis();

      // Each known key sets one setting; unknown keys are ignored.
      private d(Map<String, String> map) {
            // HashMap iteration order is unspecified, but each key sets its own field, so the
            // final values do not depend on it.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                  String key = entry.getKey();
                  if (key.equals(NativeBridge.decode(""))) {
                        this.f = AdPlacementType.fromString(entry.getValue());
                  } else if (key.equals(NativeBridge.decode(""))) {
                        // A value that is not a decimal integer throws NumberFormatException out
                        // of the constructor and out of a(JSONObject). This includes the text
                        // "null" produced from a JSON null. Only the branch for n catches it.
                        this.g = Integer.parseInt(entry.getValue());
                  } else if (key.equals(NativeBridge.decode(""))) {
                        this.h = Integer.parseInt(entry.getValue());
                  } else if (key.equals(NativeBridge.decode(""))) {
                        this.i = Integer.parseInt(entry.getValue());
                  } else if (key.equals(NativeBridge.decode(""))) {
                        j = Integer.parseInt(entry.getValue());
                  } else if (key.equals(NativeBridge.decode(""))) {
                        this.o = Integer.parseInt(entry.getValue());
                  } else if (key.equals(NativeBridge.decode(""))) {
                        // Boolean.parseBoolean never throws: any text other than "true", in any
                        // case, gives false.
                        this.p = Boolean.parseBoolean(entry.getValue());
                  } else if (key.equals(NativeBridge.decode(""))) {
                        this.a = Integer.parseInt(entry.getValue());
                  } else if (key.equals(NativeBridge.decode(""))) {
                        this.b = Integer.parseInt(entry.getValue());
                  } else if (key.equals(NativeBridge.decode(""))) {
                        this.k = Integer.parseInt(entry.getValue());
                  } else if (key.equals(NativeBridge.decode(""))) {
                        this.l = Integer.parseInt(entry.getValue());
                  } else if (key.equals(NativeBridge.decode(""))) {
                        this.m = Integer.parseInt(entry.getValue());
                  } else if (key.equals(NativeBridge.decode(""))) {
                        this.q = ExpiringToken.parseList(entry.getValue());
                        // Store each valid cookie, then restore the previous accept setting.
                        try {
                              final CookieManager cookieMgr = CookieManager.getInstance();
                              boolean accepting = cookieMgr.acceptCookie();

                              cookieMgr.setAcceptCookie(true);
                              for (final ExpiringToken cookie : q) {
                                    // Invalid tokens are skipped. Each cookie is stored with
                                    // cookie.id as the URL, and its text is token, secret, id and
                                    // expiration with decoded strings between them.
                                    if (cookie.isValid()) {
                                          final String cookieString =
                                                  cookie.token + NativeBridge.decode("") +
                                                  cookie.secret + NativeBridge.decode("") +
                                                  cookie.id + NativeBridge.decode("") +
                                                  cookie.getExpirationString() + NativeBridge.decode("");
                                          cookieMgr.setCookie(cookie.id, cookieString);
                                    }
                              }
                              // Before Lollipop, CookieSyncManager has to be told to sync for the
                              // cookies to be persisted; from Lollipop on, CookieManager does this
                              // itself.
                              if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                    CookieSyncManager.getInstance().startSync();
                              }
                              cookieMgr.setAcceptCookie(accepting);
                        } catch (Exception e) {
                              // Any failure is only logged, even one before the accept flag is put
                              // back, and q keeps the parsed tokens.
                              Log.w(c, NativeBridge.decode(""), e);
                        }
                  } else if (key.equals(NativeBridge.decode(""))) {
                        try {
                              // Unlike the other integer keys, a bad value here falls back to 200
                              // instead of throwing.
                              this.n = Integer.parseInt(entry.getValue());
                        } catch (NumberFormatException nfe) {
                              this.n = 200;
                        }
                  }
            }
      }

      public static d a(JSONObject jsonObject) {
            // A null object yields null, not a default-filled instance, so callers must check for
            // null.
            d adConfig = null;
            if (jsonObject != null) {
                  Iterator<String> keys = jsonObject.keys();
                  Map<String, String> configValuesMap = new HashMap<>();

                  while (keys.hasNext()) {
                        String key = keys.next();
                        // Numbers, booleans, nested objects and JSON null are all flattened to
                        // their string forms, and the constructor parses them back.
                        configValuesMap.put(key, String.valueOf(jsonObject.opt(key)));
                  }
                  adConfig = new d(configValuesMap);
            }

            return adConfig;
      }

      public long a() {
            // Milliseconds since the epoch at the moment of construction.
            return e;
      }

      public AdPlacementType b() {
            return f;
      }

      public long c() {
            // The multiply is done in int and only then widened to long, so the result is exact
            // only for up to 2147483.
            return i * 1000;
      }

      public long d() {
            // Same int multiply as c(); the default 20 gives 20000.
            return j * 1000;
      }

      public boolean e() {
            return p;
      }

      public int f() {
            return g;
      }

      public int g() {
            return h;
      }

      public int h() {
            return k;
      }

      public int i() {
            return l;
      }

      public int j() {
            return m;
      }

      public int k() {
            return n;
      }

      public int l() {
            // Same int multiply as c(); the default 3600 gives 3600000.
            return o * 1000;
      }
}
