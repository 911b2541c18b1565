/*
 * Assembles upload payloads of logged events and applies the server's per-event replies back to
 * local storage. Events come from the database manager and, when n.a.j(context) is true, also from
 * the h.e cache. The two arrays are merged by a numeric field, so inputs that are already
 * ascending stay ascending after the merge. buildPayload picks a capped or an uncapped path from
 * n.a.p(context). handleResponse and restoreEvents route each event id back to the store that
 * holds it, and shouldContinue reports whether stored plus cached events still exceed the cap, so
 * another batch is needed.
 */
package com.facebook.ads.internal.o;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.VisibleForTesting;

import com.facebook.ads.internal.event.EventUploader;
import com.facebook.ads.internal.s.a.v;

import nativebridge.NativeBridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class g implements EventUploader.UploadCallback {
    private static final String TAG;
    /**
     * Context used for the n.a settings checks and for every call into the h.e cache.
     */
    private Context b;
    /**
     * Source of the property rows, the event rows and the stored-event count.
     */
    private com.facebook.ads.internal.g.d database;

    static {
        TAG = g.class.getSimpleName();
    }

    @VisibleForTesting
    public g(Context context, com.facebook.ads.internal.g.d databaseManager) {
        this.b = context;
        this.database = databaseManager;
    }

    /**
     * Merges with no real cap: the limit is the combined length, with a null array counting as
     * zero, so every parseable entry of both arrays is kept.
     */
    private static JSONArray a(JSONArray first, JSONArray second) {
        int total = 0;
        if (first != null) {
            total += first.length();
        }
        if (second != null) {
            total += second.length();
        }
        return a(first, second, total);
    }

    // Merges both arrays ordered by their numeric value, taking at most limit entries.
    private static JSONArray a(final JSONArray first, final JSONArray second, int limit) {
        // A null side returns the other array unchanged, so the limit is not applied in that case.
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        final int length = first.length();
        final int length2 = second.length();
        final JSONArray merged = new JSONArray();
        JSONObject fromFirst = null;
        double firstValue = Double.MAX_VALUE;
        double secondValue = Double.MAX_VALUE;
        JSONObject fromSecond = null;
        int secondIndex = 0;
        int firstIndex = 0;
        // Each pass refills any empty slot from its own array and emits exactly one entry, so at
        // most one entry is still pending when the loop stops.
        while ((firstIndex < length || secondIndex < length2) && limit > 0) {
            if (firstIndex < length && fromFirst == null) {
                firstValue = Double.MAX_VALUE;
                try {
                    fromFirst = first.getJSONObject(firstIndex);
                    // An entry that is not an object or lacks the numeric field is dropped: the
                    // catch clears the slot, and the index still advances.
                    firstValue = fromFirst.getDouble(NativeBridge.decode(""));
                }
                catch (JSONException ex) {
                    fromFirst = null;
                }
                firstIndex++;
            }
            if (secondIndex < length2 && fromSecond == null) {
                secondValue = Double.MAX_VALUE;
                try {
                    fromSecond = second.getJSONObject(secondIndex);
                    secondValue = fromSecond.getDouble(NativeBridge.decode(""));
                }
                catch (JSONException ex) {
                    fromSecond = null;
                }
                secondIndex++;
            }
            // Both slots are empty only when both reads failed; the indices have already moved, so
            // continuing always makes progress.
            if (fromFirst == null && fromSecond == null) {
                continue;
            }
            // Ties go to the first array, and an exhausted side holds MAX_VALUE, so the other side
            // always wins. Example: first [1,4] and second [2,3] with limit 10 emit 1, 2 and 3
            // here, and 4 is left pending once both indices reach 2.
            if (fromFirst != null && !(secondValue < firstValue)) {
                merged.put(fromFirst);
                firstValue = Double.MAX_VALUE;
                fromFirst = null;
            }
            else {
                merged.put(fromSecond);
                secondValue = Double.MAX_VALUE;
                fromSecond = null;
            }
            limit--;
        }
        // The single leftover entry is appended only while capacity remains; if the limit reached
        // zero inside the loop, it is discarded.
        if (limit > 0) {
            if (fromFirst != null) {
                merged.put(fromFirst);
            }
            else if (fromSecond != null) {
                merged.put(fromSecond);
            }
        }
        return merged;
    }

    /**
     * Capped path: one cursor from database.a(limit) supplies both the properties (columns 0 and
     * 1) and the event rows, and cached events are merged under the same limit.
     */
    private JSONObject a(final int limit) {
        Cursor countCursor = null;
        Cursor cursor = null;
        try {
            countCursor = this.database.d();
            cursor = this.database.a(limit);
            JSONObject properties = null;
            JSONArray jsonArray = null;
            // Rows are read only when the cursor is non-empty; otherwise jsonArray stays null
            // unless the cache contributes entries.
            if (cursor.getCount() > 0) {
                properties = this.a(cursor);
                // c rewinds the cursor because a(cursor) has already moved it past the last row.
                jsonArray = this.c(cursor);
            }
            if (com.facebook.ads.internal.n.a.j(this.b)) {
                final JSONArray cached = com.facebook.ads.internal.h.e.a(this.b, limit);
                if (cached != null && cached.length() > 0) {
                    jsonArray = a(cached, jsonArray, limit);
                }
            }
            // Null means neither source produced events, and the caller gets no payload.
            if (jsonArray == null) {
                return null;
            }
            final JSONObject jsonObject = new JSONObject();
            if (properties != null) {
                jsonObject.put(NativeBridge.decode(""), properties);
            }
            jsonObject.put(NativeBridge.decode(""), jsonArray);
            return jsonObject;
        }
        catch (JSONException ex) {
            return null;
        }
        finally {
            // Both cursors are closed on every path, including the early null return and
            // exceptions.
            if (countCursor != null) {
                countCursor.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Copies each remaining row as a key from column 0 and a value from column 1; a repeated key
     * keeps its last row's value, since put replaces.
     */
    private JSONObject a(final Cursor cursor) throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        while (cursor.moveToNext()) {
            jsonObject.put(cursor.getString(0), cursor.getString(1));
        }
        return jsonObject;
    }

    /**
     * Routes an event id to the store that holds it: the cache when h.e.c reports the id,
     * otherwise the database.
     */
    private void a(final String s) {
        if (com.facebook.ads.internal.h.e.c(s)) {
            com.facebook.ads.internal.h.e.a(s);
            return;
        }
        this.database.a(s);
    }

    /**
     * Builds one object per row of the uncapped event query, reading columns at the indices held
     * in the g.c constants.
     */
    private JSONArray b(final Cursor cursor) throws JSONException {
        final JSONArray jsonArray = new JSONArray();
        // Rewinds so that every row is read, whatever position the cursor was left at.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put(NativeBridge.decode(""), cursor.getString(com.facebook.ads.internal.g.c.a.a));
            jsonObject.put(NativeBridge.decode(""), cursor.getString(com.facebook.ads.internal.g.c.b.a));
            jsonObject.put(NativeBridge.decode(""), cursor.getString(com.facebook.ads.internal.g.c.d.a));
            jsonObject.put(NativeBridge.decode(""), v.a(cursor.getDouble(com.facebook.ads.internal.g.c.e.a)));
            jsonObject.put(NativeBridge.decode(""), v.a(cursor.getDouble(com.facebook.ads.internal.g.c.f.a)));
            jsonObject.put(NativeBridge.decode(""), cursor.getString(com.facebook.ads.internal.g.c.g.a));
            final String string = cursor.getString(com.facebook.ads.internal.g.c.h.a);
            JSONObject jsonObject2;
            // A null column becomes an empty object; a non-null one must parse as JSON, or the
            // exception aborts the whole payload.
            if (string != null) {
                jsonObject2 = new JSONObject(string);
            }
            else {
                jsonObject2 = new JSONObject();
            }
            jsonObject.put(NativeBridge.decode(""), jsonObject2);
            jsonObject.put(NativeBridge.decode(""), cursor.getString(com.facebook.ads.internal.g.c.i.a));
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

    /**
     * Same object shape as b, but for the capped cursor, whose columns sit at the fixed positions
     * 0 and 2 to 9.
     */
    private JSONArray c(final Cursor cursor) throws JSONException {
        final JSONArray jsonArray = new JSONArray();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put(NativeBridge.decode(""), cursor.getString(2));
            jsonObject.put(NativeBridge.decode(""), cursor.getString(0));
            jsonObject.put(NativeBridge.decode(""), cursor.getString(4));
            jsonObject.put(NativeBridge.decode(""), v.a(cursor.getDouble(5)));
            jsonObject.put(NativeBridge.decode(""), v.a(cursor.getDouble(6)));
            jsonObject.put(NativeBridge.decode(""), cursor.getString(7));
            final String string = cursor.getString(8);
            JSONObject jsonObject2;
            if (string != null) {
                jsonObject2 = new JSONObject(string);
            }
            else {
                jsonObject2 = new JSONObject();
            }
            jsonObject.put(NativeBridge.decode(""), jsonObject2);
            jsonObject.put(NativeBridge.decode(""), cursor.getString(9));
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

    /**
     * Uncapped path: database rows are used only when both the property and the event cursors are
     * non-empty, and all cached events are merged with no cap.
     */
    private JSONObject e() {
        Cursor propertyCursor = null;
        Cursor eventCursor = null;
        try {
            propertyCursor = this.database.f();
            eventCursor = this.database.e();
            JSONObject properties = null;
            JSONArray jsonArray = null;
            if (propertyCursor.getCount() > 0 && eventCursor.getCount() > 0) {
                properties = this.a(propertyCursor);
                jsonArray = this.b(eventCursor);
            }
            if (com.facebook.ads.internal.n.a.j(this.b)) {
                final JSONArray cached = com.facebook.ads.internal.h.e.a(this.b);
                if (cached != null && cached.length() > 0) {
                    jsonArray = a(cached, jsonArray);
                }
            }
            if (jsonArray == null) {
                return null;
            }
            final JSONObject jsonObject = new JSONObject();
            if (properties != null) {
                jsonObject.put(NativeBridge.decode(""), properties);
            }
            jsonObject.put(NativeBridge.decode(""), jsonArray);
            return jsonObject;
        }
        catch (JSONException ex) {
            return null;
        }
        finally {
            if (propertyCursor != null) {
                propertyCursor.close();
            }
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }

    @Override
    public JSONObject buildPayload() {
        // A positive setting selects the capped path with that value as the cap; zero or a
        // negative value sends everything.
        final int limit = com.facebook.ads.internal.n.a.p(this.b);
        if (limit > 0) {
            return this.a(limit);
        }
        return this.e();
    }

    @Override
    public boolean handleResponse(final JSONArray jsonArray) {
        // Each reply carries an event id and a code. For code 1 and codes 2000 to 2999, database.b
        // is tried on the id; when it returns false and caching is on, the id is handed to h.e.b.
        // Codes 1000 to 1999 route the id through a(String) and make the result false. Any other
        // code is ignored.
        final boolean cacheEnabled = com.facebook.ads.internal.n.a.j(this.b);
        int i = 0;
        boolean result = true;
        while (i < jsonArray.length()) {
            try {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                final String string = jsonObject.getString(NativeBridge.decode(""));
                final int code = jsonObject.getInt(NativeBridge.decode(""));
                if (code == 1) {
                    if (!this.database.b(string) && cacheEnabled) {
                        com.facebook.ads.internal.h.e.b(string);
                    }
                }
                else if (code >= 1000 && code < 2000) {
                    this.a(string);
                    result = false;
                }
                else if (code >= 2000 && code < 3000 && !this.database.b(string) && cacheEnabled) {
                    com.facebook.ads.internal.h.e.b(string);
                }
            }
            catch (JSONException ex) {
                // A malformed reply entry also makes the result false, but the loop goes on, so
                // later entries are still handled.
                result = false;
            }
            ++i;
        }
        // True only when every entry parsed and none carried a code from 1000 to 1999.
        return result;
    }

    @Override
    public void onQueueDrained() {
        this.database.g();
        this.database.b();
        com.facebook.ads.internal.h.e.d(this.b);
    }

    @Override
    public void onPayloadTooLarge() {
        this.database.h();
        com.facebook.ads.internal.h.e.b(this.b);
    }

    @Override
    public void restoreEvents(final JSONArray jsonArray) {
        // Each event of the returned batch has its id routed back through a(String); entries that
        // fail to parse are skipped silently.
        for (int length = jsonArray.length(), i = 0; i < length; ++i) {
            try {
                this.a(jsonArray.getJSONObject(i).getString(NativeBridge.decode("")));
            }
            catch (JSONException ex) {}
        }
    }

    @Override
    public boolean shouldContinue() {
        // Returns false when capping is off (limit below 1). Otherwise it adds the database count
        // from the first column of d() to the cache count and compares the sum with the cap. With
        // limit 50, 40 stored and 15 cached give 55 > 50, so true; a total of exactly 50 gives
        // false.
        final int limit = com.facebook.ads.internal.n.a.p(this.b);
        if (limit < 1) {
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = this.database.d();
            int stored;
            // An empty count cursor counts as zero stored events.
            if (cursor.moveToFirst()) {
                stored = cursor.getInt(0);
            }
            else {
                stored = 0;
            }
            final int cached = com.facebook.ads.internal.h.e.c(this.b);
            return stored + cached > limit;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
