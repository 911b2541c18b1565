/*
 * Keeps one UUID string per non-empty key in a two-column table. getOrCreateUuid looks up the key
 * with a prepared query and returns the stored id, or generates a random UUID and inserts it with
 * the key. The queries are built once, when the class loads, from the shared column definitions.
 * selectAll hands its cursor to the caller, and cleanup runs one fixed statement and ignores SQL
 * errors.
 */
package com.facebook.ads.internal.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.facebook.ads.internal.g.b;

import nativebridge.NativeBridge;

import java.util.UUID;

public class UuidTable extends Table {

    /**
     * The first constructor argument is also used as the cursor column index when the id is read
     * back.
     */
    public static final b idColumn = new b(0, NativeBridge.decode(""), NativeBridge.decode(""));
    public static final b keyColumn = new b(1, NativeBridge.decode(""), NativeBridge.decode(""));

    public static final b[] columns = {
            idColumn,
            keyColumn
    };

    private static final String tag = UuidTable.class.getSimpleName();

    private static final String selectQuery = formatColumns(NativeBridge.decode(""), columns);

    private static final String selectByKeyQuery = formatColumnsWithKey(NativeBridge.decode(""), columns, keyColumn);

    private static final String cleanupQuery = NativeBridge.decode("") +
                                               idColumn.b +
                                               NativeBridge.decode("") +
                                               NativeBridge.decode("") +
                                               NativeBridge.decode("") + com.facebook.ads.internal.g.c.b.b + NativeBridge.decode("");

    public UuidTable(com.facebook.ads.internal.g.d helper) {
        super(helper);
    }

    @Override
    public String getTableName() {
        return NativeBridge.decode("");
    }

    /**
     * Returns the UUID stored for the key, creating and storing a new one if there is none.
     *
     * @param key the key to look up
     * @return the UUID for the key
     */
    @WorkerThread
    public String getOrCreateUuid(String key) {
        // A null or empty key is rejected before any database access.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException(NativeBridge.decode(""));
        }
        Cursor cursor = null;
        String uuid = null;
        try {
            cursor = getDatabase().rawQuery(selectByKeyQuery, new String[]{ key });
            // Only the first matching row is read.
            if (cursor.moveToNext()) {
                uuid = cursor.getString(idColumn.a);
            }

            // A stored empty id counts as missing, so a new UUID is generated and inserted.
            if (!TextUtils.isEmpty(uuid)) {
                return uuid;
            }

            uuid = UUID.randomUUID().toString();

            ContentValues values = new ContentValues(2);
            values.put(idColumn.b, uuid);
            values.put(keyColumn.b, key);
            // insertOrThrow raises SQLException on failure; it reaches the caller, while the
            // finally block still closes the cursor.
            getDatabase().insertOrThrow(NativeBridge.decode(""), null, values);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return uuid;
    }

    @Override
    public b[] getColumns() {
        return columns;
    }

    /**
     * Runs the select query over the columns of this table.
     */
    @WorkerThread
    public Cursor selectAll() {
        // The caller owns the returned cursor and must close it.
        return getDatabase().rawQuery(selectQuery, null);
    }

    @WorkerThread
    public void cleanup() {
        try {
            // A failing statement is ignored, so cleanup never reports whether rows were removed.
            getDatabase().execSQL(cleanupQuery);
        } catch (SQLException e) {

        }
    }
}
