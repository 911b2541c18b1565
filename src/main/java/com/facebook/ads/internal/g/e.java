/*
 * Creates, upgrades and opens the SQLite database at version 4, and delegates schema work to the
 * tables listed by d.c(). A downgrade drops and recreates every table, which loses all stored
 * rows. Upgrades from 2 or 3 apply in-place statements one step at a time. When n.a.C(context)
 * returns true, a process whose name differs from the package name gets its own file. That process
 * name is read from a per-pid file and cached.
 */
package com.facebook.ads.internal.g;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.ads.internal.database.Table;

import nativebridge.NativeBridge;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class e extends SQLiteOpenHelper {

    public static final String a = e.class.getSimpleName();
    private static String processName;
    private final d manager;

    public e(Context context, d manager) {
        // Raising this version needs a matching step in onUpgrade, which only handles steps up to
        // 4.
        super(context, getDatabaseName(context), null, 4);
        // The null check runs after super(), but no database opens until getWritableDatabase, so
        // onCreate always finds a manager.
        if (manager == null) {
            throw new IllegalArgumentException(NativeBridge.decode(""));
        }
        this.manager = manager;
    }

    // Reads characters until the end of the stream or a NUL character
    private static String readProcessName() throws IOException {
        BufferedReader fileReader = null;
        try {
            fileReader = new BufferedReader(new InputStreamReader(new FileInputStream(NativeBridge.decode("") + android.os.Process.myPid() + NativeBridge.decode("")), NativeBridge.decode("")));
            StringBuilder processNameBuilder = new StringBuilder();
            while (true) {
                int c = fileReader.read();
                if (c <= 0) {
                    String stringBuilder = processNameBuilder.toString();
                    return stringBuilder;
                }
                processNameBuilder.append((char) c);
            }
        } finally {
            // The reader is closed in finally whether or not reading fails; an IOException still
            // reaches getDatabaseName.
            if (fileReader != null) {
                fileReader.close();
            }
        }
    }

    private static String getDatabaseName(Context context) {
        String databaseName = String.format(Locale.US, NativeBridge.decode(""), NativeBridge.decode(""));
        if (com.facebook.ads.internal.n.a.C(context)) {
            String packageName = context.getPackageName();
            try {
                // Cached in a static, so the file is read at most once per process unless the read
                // throws, in which case the next construction retries it.
                if (processName == null) {
                    processName = readProcessName();
                }
                // A process other than the main one gets a database name of its own
                if (!(packageName.equals(processName) || TextUtils.isEmpty(processName))) {
                    databaseName = String.format(Locale.US, NativeBridge.decode(""), processName);
                }
            } catch (Exception e) {
                // Any failure keeps the default name, so the helper still opens the shared
                // database.
                Log.d(a, NativeBridge.decode(""));
            }
        }
        return databaseName;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when the file has no schema yet, and creates tables in the order d.c() returns
        // them.
        for (Table table : this.manager.c()) {
            table.createTable(sqLiteDatabase);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        for (Table table : this.manager.c()) {
            // Each table is dropped and immediately recreated, so every stored row is lost on
            // downgrade.
            table.dropTable(sqLiteDatabase);
            table.createTable(sqLiteDatabase);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase sqLiteDatabase) {
        super.onOpen(sqLiteDatabase);
        if (!sqLiteDatabase.isReadOnly()) {
            sqLiteDatabase.execSQL(NativeBridge.decode(""));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // The steps are separate ifs, so an older file runs every step that applies: for 2→4 the
        // first statement runs, then the second, because 2 <= 3.
        if (oldVersion == 2 && newVersion >= 3) {
            sqLiteDatabase.execSQL(NativeBridge.decode(""));
        }
        if (oldVersion <= 3 && newVersion >= 4) {
            b column = c.i;
            // Adds the last event column from its own name and type, so that rows written by c.a()
            // fit the upgraded table.
            sqLiteDatabase.execSQL(NativeBridge.decode("") + column.b + NativeBridge.decode("") + column.c + NativeBridge.decode(""));
        }
    }
}
