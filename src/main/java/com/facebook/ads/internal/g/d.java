/*
 * Owns the SQLite database that holds a UUID table for placement ids and the event table c. One
 * static read/write lock, shared by every instance, serialises access to both tables. The helper e
 * is created lazily, and the database opens only on worker threads. b() closes the tables and the
 * helper, and the next access reopens them. Inserts go through the async path: an f request runs
 * in an AsyncTask, and onPostExecute hands its result or error to a ResultCallback on completion.
 */
package com.facebook.ads.internal.g;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.facebook.ads.internal.database.ResultCallback;
import com.facebook.ads.internal.database.Table;
import com.facebook.ads.internal.database.UuidTable;
import com.facebook.ads.internal.s.a.p;

import nativebridge.NativeBridge;

import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class d {

    /**
     * Built once from column names of both tables, with c.b paired against the UUID table's id
     * column. a(int) appends only a row limit to this prefix.
     */
    private static final String selectPrefix = (NativeBridge.decode("") + UuidTable.idColumn.b + NativeBridge.decode("") + NativeBridge.decode("") + NativeBridge.decode("") + UuidTable.keyColumn.b + NativeBridge.decode("") + NativeBridge.decode("") + NativeBridge.decode("") + c.a.b + NativeBridge.decode("") + NativeBridge.decode("") + NativeBridge.decode("") + c.c.b + NativeBridge.decode("") + NativeBridge.decode("") + NativeBridge.decode("") + c.d.b + NativeBridge.decode("") + NativeBridge.decode("") + NativeBridge.decode("") + c.e.b + NativeBridge.decode("") + NativeBridge.decode("") + NativeBridge.decode("") + c.f.b + NativeBridge.decode("") + NativeBridge.decode("") + NativeBridge.decode("") + c.g.b + NativeBridge.decode("") + NativeBridge.decode("") + NativeBridge.decode("") + c.h.b + NativeBridge.decode("") + NativeBridge.decode("") + NativeBridge.decode("") + c.i.b + NativeBridge.decode("") + NativeBridge.decode("") + NativeBridge.decode("") + NativeBridge.decode("") + NativeBridge.decode("") + NativeBridge.decode("") + NativeBridge.decode("") + c.b.b + NativeBridge.decode("") + NativeBridge.decode("") + NativeBridge.decode("") + UuidTable.idColumn.b + NativeBridge.decode("") + NativeBridge.decode("") + NativeBridge.decode("") + c.e.b + NativeBridge.decode(""));
    /**
     * Static, so all d instances share it: reads may overlap each other, while a write excludes
     * every read and write.
     */
    private static final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    private static final Lock readLock = rwLock.readLock();
    private static final Lock writeLock = rwLock.writeLock();
    private final Context context;
    private final c eventTable;
    private SQLiteOpenHelper helper;
    private final UuidTable resourceTable;

    /**
     * Runs an f request in the background and reports either an error the request recorded or a
     * thrown exception through the callback.
     */
    private static class QueryTask<T> extends AsyncTask<Void, Void, T> {

        private final Context appContext;
        private f.a error;
        private final f<T> request;
        private final ResultCallback<T> callback;

        QueryTask(Context appContext, f<T> request, ResultCallback<T> callback) {
            this.request = request;
            this.callback = callback;
            this.appContext = appContext;
        }

        protected T runRequest(Void... params) {
            Object result = null;
            try {
                // After b() returns, the request's own recorded error, not the result, decides
                // which callback fires.
                result = this.request.b();
                this.error = this.request.c();
            } catch (Exception e) {
                com.facebook.ads.internal.s.d.a.a(this.appContext, NativeBridge.decode(""), com.facebook.ads.internal.s.d.b.o, e);
                // Any exception is logged and mapped to f.a.a, so onPostExecute reports a failure
                // with a null result.
                this.error = f.a.a;
            }
            return (T) result;
        }

        @Override
        protected T doInBackground(Void... params) {
            return runRequest(params);
        }

        @Override
        protected void onPostExecute(T result) {
            if (this.error == null) {
                this.callback.onSuccess(result);
            } else {
                this.callback.onError(this.error.a(), this.error.b());
            }
            // Runs after both branches, so callers can put shared cleanup in onComplete.
            this.callback.onComplete();
        }
    }

    public d(Context context) {
        this.context = context;
        this.resourceTable = new UuidTable(this);
        this.eventTable = new c(this);
    }

    /**
     * synchronized so that threads racing on first use create only one helper, and so that b()
     * cannot null it mid-open.
     */
    private synchronized SQLiteDatabase openWritableDatabase() {
        if (this.helper == null) {
            this.helper = new e(this.context, this);
        }
        return this.helper.getWritableDatabase();
    }

    @WorkerThread
    public Cursor a(int partitionsLimit) {
        SQLiteDatabase db;
        readLock.lock();
        try {
            db = a();
            // The read lock is held only while rawQuery runs; the caller reads the returned cursor
            // after the lock is released.
            return db.rawQuery(selectPrefix + NativeBridge.decode("") + String.valueOf(partitionsLimit), null);
        } finally {
            readLock.unlock();
        }
    }

    public SQLiteDatabase a() {
        // Rejects the main thread so that opening or upgrading the file never runs there;
        // QueryTask and other worker threads call through this check.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(NativeBridge.decode(""));
        }
        return openWritableDatabase();
    }

    public <T> AsyncTask a(f<T> request, ResultCallback<T> callback) {
        // Passes the application context, so the task keeps no reference to a shorter-lived
        // context.
        return com.facebook.ads.internal.s.a.d.a(p.b, new QueryTask(this.context.getApplicationContext(), request, callback), new Void[0]);
    }

    public AsyncTask a(final String placementId, final int type, final String title, final double latitude, final double longitude, final String source, final Map<String, String> extras, ResultCallback<String> callback) {
        return a(new i() {
            @Nullable
            public String a() {
                // An empty or null placement id returns null at once, without taking the lock or
                // touching the database.
                if (TextUtils.isEmpty(placementId)) {
                    return null;
                }
                writeLock.lock();
                String resourceId = null;
                SQLiteDatabase db = null;
                try {
                    db = d.this.a();
                    // The UUID lookup-or-insert and the event insert share one transaction, so a
                    // failed event insert also rolls back a newly created UUID row.
                    db.beginTransaction();
                    resourceId = d.this.eventTable.a(d.this.resourceTable.getOrCreateUuid(placementId), type, title, latitude, longitude, source, extras);
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    // Records the error on the request before logging it; the method then returns
                    // a null id.
                    this.a(com.facebook.ads.internal.g.f.a.c);
                    com.facebook.ads.internal.s.d.a.a(d.this.context, NativeBridge.decode(""), com.facebook.ads.internal.s.d.b.l, e);
                    resourceId = null;
                } finally {
                    // endTransaction commits only if setTransactionSuccessful ran and otherwise
                    // rolls back. A failure there is logged rather than rethrown, so the write
                    // lock below is still released.
                    if (db != null && db.isOpen()) {
                        try {
                            if (db.inTransaction()) {
                                db.endTransaction();
                            }
                        } catch (Exception e2) {
                            com.facebook.ads.internal.s.d.a.a(d.this.context, NativeBridge.decode(""), com.facebook.ads.internal.s.d.b.n, e2);
                        }
                    }
                    writeLock.unlock();
                }
                return resourceId;
            }

            @Override
            @Nullable
            public Object b() {
                // QueryTask calls b(), which runs the insert above.
                return a();
            }
        }, callback);
    }

    @WorkerThread
    public boolean a(String clickId) {
        boolean success = true;
        writeLock.lock();
        try {
            // The statement names the last event column twice and the key column once, and binds
            // clickId as its only argument. A SQLiteException yields false instead of propagating.
            a().execSQL(new StringBuilder().append(NativeBridge.decode("")).append(NativeBridge.decode("")).append(NativeBridge.decode("")).append(c.i.b).append(NativeBridge.decode("")).append(c.i.b).append(NativeBridge.decode("")).append(NativeBridge.decode("")).append(c.a.b).append(NativeBridge.decode("")).toString(), new String[]{clickId});
        } catch (SQLiteException e) {
            success = false;
        } finally {
            writeLock.unlock();
        }
        return success;
    }

    /**
     * Tables are notified first, then the helper is closed and cleared so that the next a()
     * reopens the database through a new helper.
     */
    public synchronized void b() {
        for (Table table : c()) {
            table.onClose();
        }
        if (this.helper != null) {
            this.helper.close();
            this.helper = null;
        }
    }

    @WorkerThread
    public boolean b(String clickId) {
        boolean removed;
        writeLock.lock();
        try {
            removed = this.eventTable.a(clickId);
            return removed;
        } finally {
            writeLock.unlock();
        }
    }

    public Table[] c() {
        // e creates, drops and recreates tables in this array order, and b() closes them in the
        // same order.
        return new Table[]{this.resourceTable, this.eventTable};
    }

    public Cursor d() {
        readLock.lock();
        try {
            // Same read-lock pattern as e(), but runs the event table's fixed query c().
            return this.eventTable.c();
        } finally {
            readLock.unlock();
        }
    }

    @WorkerThread
    public Cursor e() {
        readLock.lock();
        try {
            return this.eventTable.d();
        } finally {
            readLock.unlock();
        }
    }

    @WorkerThread
    public Cursor f() {
        readLock.lock();
        try {
            return this.resourceTable.selectAll();
        } finally {
            readLock.unlock();
        }
    }

    @WorkerThread
    public void g() {
        writeLock.lock();
        try {
            // Runs under the write lock because cleanup changes the UUID table.
            this.resourceTable.cleanup();
        } finally {
            writeLock.unlock();
        }
    }

    @WorkerThread
    public void h() {
        writeLock.lock();
        try {
            // Events are removed before UUID rows, and both deletes happen under one write-lock
            // hold, so readers using this lock wait until both tables are empty.
            this.eventTable.deleteAll();
            this.resourceTable.deleteAll();
        } finally {
            writeLock.unlock();
        }
    }
}
