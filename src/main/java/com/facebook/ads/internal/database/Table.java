package com.facebook.ads.internal.database;

import android.database.sqlite.SQLiteDatabase;

import com.facebook.ads.internal.g.b;

import nativebridge.NativeBridge;

/**
 * The base class for every database table.
 */
abstract public class Table {

    protected final com.facebook.ads.internal.g.d helper;

    protected Table(com.facebook.ads.internal.g.d helper) {
        this.helper = helper;
    }

    /**
     * Returns the table name.
     *
     * @return the table name.
     */
    abstract public String getTableName();

    /**
     * Returns the columns of this table.
     *
     * @return the columns of this table.
     */
    public abstract b[] getColumns();

    /**
     * Joins the column names and appends the given text.
     *
     * @param format a string or a format to output with the columns list.
     * @return the joined column names followed by {@code format}.
     */
    public static String formatColumns(String format, b[] cols) {
        StringBuilder colStr = new StringBuilder(NativeBridge.decode(""));
        for (int i = 0; i < cols.length - 1; i++) {
            colStr.append(cols[i].b);
            colStr.append(NativeBridge.decode(""));
        }
        return colStr.append(cols[cols.length - 1].b)
                .append(NativeBridge.decode(""))
                .append(format)
                .toString();
    }

    /**
     * Formats the column list and appends the name of the given key column.
     *
     * @param format a string or a format to output with the columns list.
     * @return the result of {@link #formatColumns(String, b[])} followed by the key column name.
     */
    public static String formatColumnsWithKey(String format, b[] cols, b pk) {
        return new StringBuilder(formatColumns(format, cols))
                .append(NativeBridge.decode(""))
                .append(pk.b)
                .append(NativeBridge.decode(""))
                .toString();
    }

    /**
     * Returns the definitions of the table columns joined together.
     *
     * @return the joined column definitions, or null if the table has no columns.
     */
    private String columnDefinitions() {
        b[] columns = getColumns();
        if (columns.length < 1)
            return null;

        String colDef = NativeBridge.decode("");
        for (int i = 0; i < columns.length - 1; i++)
            colDef += columns[i].a() + NativeBridge.decode("");

        colDef += columns[columns.length - 1].a();

        return colDef;
    }

    /**
     * Gets the android SQLiteDatabase object.
     *
     * @return the SQLiteDatabase.
     */
    protected SQLiteDatabase getDatabase() {
        return helper.a();
    }

    /**
     * Creates the table defined by this object.
     */
    public void createTable(SQLiteDatabase database) {
        String sql = NativeBridge.decode("")
                + getTableName()
                + NativeBridge.decode("")
                + columnDefinitions()
                + NativeBridge.decode("");
        database.execSQL(sql);
    }

    /**
     * Drops the table defined by this object.
     */
    public void dropTable(SQLiteDatabase database) {
        String sql = NativeBridge.decode("") + getTableName();
        database.execSQL(sql);
    }

    /**
     * Deletes all rows inside this table.
     *
     * @return true if any records were deleted.
     */
    public boolean deleteAll() {
        SQLiteDatabase database = getDatabase();
        int result = database.delete(getTableName(), null, null);
        return result > 0;
    }

    /**
     * Hook run for each table before the database closes; does nothing by default.
     */
    public void onClose() {}
}
