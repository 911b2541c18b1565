/*
 * Holds an id, token, secret and expiry parsed from JSON, with helpers to read a JSON array of
 * such entries and to format the expiry. parseList turns a JSON array string into a list. It
 * returns null when the string is null or not an array and skips elements that are not objects.
 * getExpirationString formats the stored expiry, or one hour from now when none is set, using a
 * pattern and time zone given by decoded strings.
 */
package com.facebook.ads.internal.settings;

import nativebridge.NativeBridge;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpiringToken {
    public String id;
    public String token;
    public String secret;
    public Date expiration;
    public boolean valid;

    public ExpiringToken(String id, String token, String secret, Date expiration) {
        this.id = id;
        this.token = token;
        this.secret = secret;
        this.expiration = expiration;
        // valid is fixed at construction from token and secret only, while isValid below checks
        // the current fields and also requires id.
        this.valid = token != null && secret != null;
    }

    public ExpiringToken(JSONObject json) {
        // optString never returns null for a missing key and optLong returns 0, so an absent
        // expiry becomes the epoch; the factor 1000 turns seconds into milliseconds, so 60 becomes
        // 60,000.
        this(json.optString(NativeBridge.decode("")),
                json.optString(NativeBridge.decode("")),
                json.optString(NativeBridge.decode("")),
                new Date(json.optLong(NativeBridge.decode("")) * 1000));
    }

    public static List<ExpiringToken> parseList(String json) {
        if (json == null) {
            return null;
        }

        JSONArray tokens;
        try {
            tokens = new JSONArray(json);
        } catch (JSONException e) {
            // Malformed JSON is treated the same as null input.
            tokens = null;
        }
        if (tokens == null) {
            return null;
        }

        List<ExpiringToken> result = new ArrayList<>();

        for (int i = 0; i < tokens.length(); i++) {
            JSONObject tokenJson;
            try {
                tokenJson = tokens.getJSONObject(i);
            } catch (JSONException e) {
                tokenJson = null;
            }
            if (tokenJson == null) {
                continue;
            }

            ExpiringToken token = new ExpiringToken(tokenJson);
            if (token == null) {
                continue;
            }

            result.add(token);
        }
        return result;
    }

    public String getExpirationString() {
        Date expDate;
        if (expiration != null) {
            expDate = expiration;
        } else {
            expDate = new Date();
            // 60*60*1000 ms is one hour, the default lifetime when no expiration is set.
            expDate.setTime(expDate.getTime() + 60*60*1000);
        }
        DateFormat dateFormat = new SimpleDateFormat(
                NativeBridge.decode(""));
        dateFormat.setTimeZone(TimeZone.getTimeZone(NativeBridge.decode("")));
        return dateFormat.format(expDate);
    }

    public boolean isValid() {
        return token != null && secret != null && id != null;
    }
}
