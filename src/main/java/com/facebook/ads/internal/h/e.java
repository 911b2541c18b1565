package com.facebook.ads.internal.h;

import android.content.Context;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.facebook.ads.internal.cache.Report;
import com.facebook.ads.internal.cache.ReportPayload;
import com.facebook.ads.internal.s.a.s;
import com.facebook.ads.internal.s.a.v;
import com.facebook.ads.internal.utils.SessionInfo;

import nativebridge.NativeBridge;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Caches app events in a file in the internal storage.
 */
public class e {

    // Log tag
    private static final String a = e.class.getName();
    // Guards the cache file and the saved count
    private static final Object b = new Object();

    // Keys whose entries are skipped when loading and dropped when compacting
    private static final Set<String> c = Collections.synchronizedSet(new HashSet<String>());
    // Pending counts per key, overriding the counts stored in the file
    private static final Map<String, Integer> d = Collections.synchronizedMap(new HashMap<String, Integer>());

    public static Report a(Exception e, Context context, Map<String, String> aux) {
        Report report = null;
        try {
            ReportPayload p = new ReportPayload(s.a(e), aux, true);
            report = new Report(SessionInfo.getSamplingRate(), SessionInfo.getSessionId(), p.toMap());
            a(report, context);
        } catch (Exception ignored) {
            // Failures while reporting are ignored
            return report;
        }
        return report;
    }

    /**
     * Loads cached events from the cache file.
     */
    @WorkerThread
    public static JSONArray a(Context context) {
        return a(context, -1);
    }

    @WorkerThread
    public static JSONArray a(Context context, int limit) {
        synchronized (b) {
            BufferedReader br = null;
            InputStreamReader isr = null;
            FileInputStream fis = null;
            JSONArray events = new JSONArray();
            try {
                File cacheFile = new File(context.getFilesDir(), NativeBridge.BBCLM(""));
                if (!cacheFile.exists()) {
                    return events;
                }
                fis = context.openFileInput(NativeBridge.BBCLM(""));
                isr = new InputStreamReader(fis);
                br = new BufferedReader(isr);

                String line;
                JSONObject event;
                String key;
                while (((line = br.readLine()) != null) && limit != 0) {
                    event = new JSONObject(line);

                    if (!event.has(NativeBridge.BBCLM(""))) {
                        // Default the missing field to 0
                        event.put(NativeBridge.BBCLM(""), String.valueOf(0));
                    }

                    key = event.getString(NativeBridge.BBCLM(""));
                    if (c.contains(key)) {
                        continue; // Ignore
                    }

                    int count = event.getInt(NativeBridge.BBCLM(""));
                    if (d.containsKey(key)) {
                        // Use the pending count instead of the stored one
                        event.put(NativeBridge.BBCLM(""), String.valueOf(d.get(key)));
                    } else {
                        a(key, count);
                    }

                    events.put(event);
                    if (limit > 0) {
                        --limit;
                    }
                }
            } catch (IOException e) {
                Log.e(a, NativeBridge.BBCLM(""), e);
            } catch (JSONException e) {
                Log.e(a, NativeBridge.BBCLM(""), e);
            } finally {
                try {
                    if (br != null) {
                        br.close();
                    }
                    if (isr != null) {
                        isr.close();
                    }
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    Log.e(a, NativeBridge.BBCLM(""), e);
                }
            }
            return events;
        }
    }

    /**
     * Converts a report into the JSON object written to the cache file.
     */
    private static JSONObject a(Report ev) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(NativeBridge.BBCLM(""), UUID.randomUUID().toString());
        json.put(NativeBridge.BBCLM(""), ev.getType());
        json.put(NativeBridge.BBCLM(""), v.a(ev.getTimestamp()));
        json.put(NativeBridge.BBCLM(""), v.a(ev.getAppVersion()));
        json.put(NativeBridge.BBCLM(""), ev.getAppId());
        json.put(NativeBridge.BBCLM(""), ev.getParams() != null ? new JSONObject(ev.getParams()) : new JSONObject());
        json.put(NativeBridge.BBCLM(""), String.valueOf(0));
        return json;
    }

    /**
     * Appends a report to the cache file and increments the saved count.
     */
    public static void a(Report event, Context context) {
        if (event == null || context == null) {
            return;
        }
        synchronized (b) {
            try {
                JSONObject json = a(event);
                try (FileOutputStream fos = context.openFileOutput(NativeBridge.BBCLM(""), Context.MODE_APPEND)) {
                    fos.write((json.toString() + NativeBridge.BBCLM("")).getBytes());
                }
                e(context);
            } catch (Exception e) {
                Log.e(a, NativeBridge.BBCLM(""), e);
            }
        }
    }

    /**
     * Increments the pending count of a key, starting from 0 when it has none.
     *
     * @param key key of the entry
     */
    public static void a(String key) {
        Integer count = d.get(key);
        if (count == null) {
            count = 0;
        } else {
            d.remove(key);
        }
        d.put(key, count + 1);
    }

    /**
     * Sets the pending count of a key.
     *
     * @param key   key of the entry
     * @param count count to store
     */
    private static void a(String key, int count) {
        if (c.contains(key)) {
            throw new RuntimeException(NativeBridge.BBCLM(""));
        }
        if (d.containsKey(key)) {
            d.remove(key);
        }
        d.put(key, count);
    }

    /**
     * Removes the file and resets the saved count, ignored keys and pending counts.
     */
    @WorkerThread
    public static void b(Context context) {
        synchronized (b) {
            File cacheFile = new File(context.getFilesDir(), NativeBridge.BBCLM(""));
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            b(context, 0);
            c.clear();
            d.clear();
        }
    }

    /**
     * Saves the count of events in the cache.
     *
     * @param count Current count of events currently in cache
     */
    private static void b(Context context, int count) {
        // Since this store should reflect the state of the cache, make sure to not be negative
        count = count < 0 ? 0 : count;
        context.getApplicationContext()
                .getSharedPreferences(NativeBridge.BBCLM(""), Context.MODE_PRIVATE)
                .edit()
                .putInt(NativeBridge.BBCLM(""), count)
                .apply();
    }

    /**
     * Ignores a key of an entry.
     *
     * @param key key of the entry
     */
    public static void b(String key) {
        if (d.containsKey(key)) {
            d.remove(key);
        }
        c.add(key);
    }

    /**
     * Returns the number of events currently in cache
     *
     * @return Saved count minus the number of ignored keys
     */
    public static int c(Context context) {
        int savedCount = context.getApplicationContext()
                .getSharedPreferences(NativeBridge.BBCLM(""), Context.MODE_PRIVATE)
                .getInt(NativeBridge.BBCLM(""), 0);
        return savedCount - c.size();
    }

    public static boolean c(String key) {
        return c.contains(key) || d.containsKey(key);
    }

    /**
     * Compacts file by removing entries with an ignored key and updating
     * counts, then clears the ignored keys and pending counts.
     *
     * @return whether the compaction finished
     */
    @WorkerThread
    public static boolean d(Context context) {
        synchronized (b) {
            BufferedReader br = null;
            InputStreamReader isr = null;
            FileInputStream fis = null;
            FileOutputStream fos = null;
            boolean done = false;
            JSONArray events = new JSONArray();
            try {
                File cacheFile = new File(context.getFilesDir(), NativeBridge.BBCLM(""));
                if (!cacheFile.exists()) {
                    b(context, c(context));
                    done = true;
                    return done;
                }

                fis = context.openFileInput(NativeBridge.BBCLM(""));
                isr = new InputStreamReader(fis);
                br = new BufferedReader(isr);

                String line;
                JSONObject event;
                String key;
                while ((line = br.readLine()) != null) {
                    event = new JSONObject(line);
                    key = event.getString(NativeBridge.BBCLM(""));
                    if (c.contains(key)) {
                        continue; // Ignore
                    }
                    if (d.containsKey(key)) {
                        event.put(NativeBridge.BBCLM(""), String.valueOf(d.get(key)));
                    }
                    events.put(event);
                }

                StringBuilder sb = new StringBuilder();
                for (int i = 0, limit = events.length(); i < limit; i++) {
                    sb.append(events.getJSONObject(i).toString()).append('\n');
                }

                fos = context.openFileOutput(NativeBridge.BBCLM(""), Context.MODE_PRIVATE);
                fos.write(sb.toString().getBytes());
                b(context, c(context));
                done = true;
            } catch (IOException e) {
                Log.e(a, NativeBridge.BBCLM(""), e);
            } catch (JSONException e) {
                Log.e(a, NativeBridge.BBCLM(""), e);
            } finally {
                try {
                    if (br != null) {
                        br.close();
                    }
                    if (isr != null) {
                        isr.close();
                    }
                    if (fis != null) {
                        fis.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    Log.e(a, NativeBridge.BBCLM(""), e);
                }
                c.clear();
                d.clear();
            }
            return done;
        }
    }

    private static void e(Context context) {
        int savedCount = context.getApplicationContext()
                .getSharedPreferences(NativeBridge.BBCLM(""), Context.MODE_PRIVATE)
                .getInt(NativeBridge.BBCLM(""), 0);
        b(context, savedCount + 1);
    }
}
