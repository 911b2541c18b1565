/*
 * Stores one row per recorded event in a SQLite table that the manager d provides. The nine static
 * column descriptors, gathered in j, serve as both the schema and the insert's column list. a()
 * inserts a row keyed by a fresh random UUID and returns that key, and a(String) deletes rows by
 * that key. c() and d() return cursors over the table. Calls that reach the database must run off
 * the main thread, because d.a() throws there.
 */
package com.facebook.ads.internal.g;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.WorkerThread;

import com.facebook.ads.internal.database.Table;

import nativebridge.NativeBridge;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class c extends Table {

    public static final b a = new b(0, NativeBridge.decode(""), NativeBridge.decode(""));
    public static final b b = new b(1, NativeBridge.decode(""), NativeBridge.decode(""));
    public static final b c = new b(2, NativeBridge.decode(""), NativeBridge.decode(""));
    public static final b d = new b(3, NativeBridge.decode(""), NativeBridge.decode(""));
    public static final b e = new b(4, NativeBridge.decode(""), NativeBridge.decode(""));
    public static final b f = new b(5, NativeBridge.decode(""), NativeBridge.decode(""));
    public static final b g = new b(6, NativeBridge.decode(""), NativeBridge.decode(""));
    public static final b h = new b(7, NativeBridge.decode(""), NativeBridge.decode(""));
    public static final b i = new b(8, NativeBridge.decode(""), NativeBridge.decode(""));
    /**
     * Column order in this array is the table's schema order, and the static query below is built
     * from it.
     */
    public static final b[] j = new b[]{a, b, c, d, e, f, g, h, i};
    private static final String allRowsQuery;

    static {
        // Built once at class load from every column in j, so any column added to j also changes
        // this query.
        allRowsQuery = formatColumns(NativeBridge.decode(""), j);
    }

    public c(d manager) {
        super(manager);
    }

    @WorkerThread
    String a(String placementId, int type, String title, double latitude, double longitude, String source, Map<String, String> extras) {
        String uuid = UUID.randomUUID().toString();
        ContentValues values = new ContentValues(9);
        values.put(a.b, uuid);
        values.put(b.b, placementId);
        values.put(c.b, type);
        values.put(d.b, title);
        values.put(e.b, latitude);
        values.put(f.b, longitude);
        values.put(g.b, source);
        // Extras are stored as a JSON object string, or as SQL NULL when the map is null.
        values.put(h.b, extras != null ? new JSONObject(extras).toString() : null);
        // New rows start at 0 in the last column, which onUpgrade adds to older databases and
        // d.a(String) later rewrites by key.
        values.put(i.b, 0);
        getDatabase().insertOrThrow(NativeBridge.decode(""), null, values);
        return uuid;
    }

    boolean a(String clickId) {
        // Returns true only when at least one row matching the bound key was removed.
        return getDatabase().delete(NativeBridge.decode(""), new StringBuilder(a.b).append(NativeBridge.decode("")).toString(), new String[]{clickId}) > 0;
    }

    @Override
    public String getTableName() {
        return NativeBridge.decode("");
    }

    @Override
    public b[] getColumns() {
        return j;
    }

    @WorkerThread
    Cursor c() {
        return getDatabase().rawQuery(NativeBridge.decode(""), null);
    }

    @WorkerThread
    Cursor d() {
        return getDatabase().rawQuery(allRowsQuery, null);
    }
}
