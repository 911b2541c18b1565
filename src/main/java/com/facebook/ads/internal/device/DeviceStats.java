/*
 * Gathers memory, storage, battery and motion-sensor readings into static state shared by the
 * whole process. start fills the concurrent stats map at once with available and total memory,
 * free space on the data partition and battery values. It then registers one-time accelerometer
 * and gyroscope listeners, which store the first event's values in volatile arrays and unregister
 * themselves. getStats copies the map and adds whatever sensor values have arrived, so a call
 * right after start may hold no sensor entries. A repeated start refreshes memory, storage and
 * battery but registers a new listener only once the earlier one has received its event.
 */
package com.facebook.ads.internal.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import nativebridge.NativeBridge;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceStats {

    /**
     * Written on the sensor callback by the listener and read by getStats on another thread;
     * volatile makes each newly assigned array visible there, and the field stays null until the
     * first event arrives.
     */
    private static volatile float[] accelerometerValues;
    private static volatile float[] gyroscopeValues;
    private static SensorManager sensorManager = null;
    private static Sensor accelerometer = null;
    private static Sensor gyroscope = null;
    private static SensorEventListener accelerometerListener;
    private static SensorEventListener gyroscopeListener;
    /**
     * A ConcurrentHashMap lets start write entries while getStats copies them from another thread.
     */
    private static Map<String, String> stats = new ConcurrentHashMap<>();
    /**
     * Per-axis key suffixes; at most three axes of each sensor are reported, one for each entry
     * here.
     */
    private static String[] labels = {"", "", ""};

    public static Map<String, String> getStats() {
        // A fresh HashMap lets callers change the result without touching the shared stats.
        Map<String, String> result = new HashMap<>();
        result.putAll(stats);
        putSensorValues(result);
        return result;
    }

    /**
     * Synchronized together with the stop methods, so registration and a listener's
     * self-unregistration do not interleave on the static fields.
     */
    public static synchronized void start(Context context) {
        collectMemory(context);
        collectStorage(context);
        collectBattery(context);

        // From here starts motion sensors
        if (sensorManager == null) {
            // The manager is cached across calls; if the service is absent the method returns
            // here, and the memory, storage and battery entries already collected are kept.
            sensorManager = (SensorManager)
                    context.getSystemService(NativeBridge.decode(""));

            // There are no sensors
            if (sensorManager == null) {
                return;
            }
        }

        if (accelerometer == null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        if (gyroscope == null) {
            gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        }

        // A non-null listener means one is still waiting for its event or its sensor is missing,
        // so a repeated start does not register a second one.
        if (accelerometerListener == null) {
            accelerometerListener = new AccelerometerListener();
            if (accelerometer != null) {
                // Get single quick shot
                sensorManager.registerListener(accelerometerListener,
                        accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }

        if (gyroscopeListener == null) {
            gyroscopeListener = new GyroscopeListener();
            if (gyroscope != null) {
                // Get single quick shot
                sensorManager.registerListener(gyroscopeListener,
                        gyroscope, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    private static void putSensorValues(Map<String, String> result) {
        // Each volatile field is read once into a local, so the null check and the loop work on
        // the same array even if a listener replaces it meanwhile.
        float[] acceleration = accelerometerValues;
        float[] gyroscope = gyroscopeValues;

        // Accelerometer values
        if (acceleration != null) {
            // Math.min limits the loop to arrays of either length; a 3-value event with 3 labels
            // gives keys for indices 0 to 2, and extra values are ignored.
            final int sensorValuesCount = Math.min(labels.length, acceleration.length);
            for (int i = 0; i < sensorValuesCount; i++) {
                result.put(NativeBridge.decode("") + labels[i], String.valueOf(acceleration[i]));
            }
        }

        // Gyroscope values
        if (gyroscope != null) {
            final int sensorValuesCount = Math.min(labels.length, gyroscope.length);
            for (int i = 0; i < sensorValuesCount; i++) {
                result.put(NativeBridge.decode("") + labels[i], String.valueOf(gyroscope[i]));
            }
        }
    }

    private static void collectMemory(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(NativeBridge.decode(""));
        activityManager.getMemoryInfo(mi);
        stats.put(NativeBridge.decode(""), String.valueOf(mi.availMem));
        // totalMem exists only from API 16 (JELLY_BEAN), so older devices report available memory
        // only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            stats.put(NativeBridge.decode(""), String.valueOf(mi.totalMem));
        }
    }

    private static void collectStorage(Context context) {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        // Free bytes are block size times available blocks, computed in long; 4096-byte blocks
        // times 1,000,000 available blocks gives 4,096,000,000, which would overflow an int.
        stats.put(NativeBridge.decode(""), String.valueOf(blockSize * availableBlocks));
    }

    private static synchronized void stopAccelerometer() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(accelerometerListener);
        }
        // Clearing the field lets the next start register a fresh listener.
        accelerometerListener = null;
    }

    private static void collectBattery(Context context) {
        // With a null receiver, registerReceiver subscribes to nothing and just returns the
        // current sticky Intent matching the filter, if one exists; null means there is none, so
        // no battery entries are written.
        Intent batteryIntent = context.registerReceiver(null,
                new IntentFilter(NativeBridge.decode("")));
        if (batteryIntent == null) {
            return;
        }

        int level = batteryIntent.getIntExtra(NativeBridge.decode(""), -1);
        int scale = batteryIntent.getIntExtra(NativeBridge.decode(""), -1);
        int batteryStatus = batteryIntent.getIntExtra(NativeBridge.decode(""), -1);

        // A full battery counts as charging as well.
        boolean isCharging = batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING
                || batteryStatus == BatteryManager.BATTERY_STATUS_FULL;

        // The float cast avoids integer division, and the guard covers a missing (-1) or zero
        // scale; level 45 over scale 100 gives 45.0, and level 3 over scale 5 gives 60.0.
        float batteryPct = (scale > 0 ? (float)level / scale * 100 : 0);
        stats.put(NativeBridge.decode(""), String.valueOf(batteryPct));
        stats.put(NativeBridge.decode(""), isCharging ? NativeBridge.decode("") : NativeBridge.decode(""));
    }

    private static synchronized void stopGyroscope() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(gyroscopeListener);
        }
        gyroscopeListener = null;
    }

    private static class AccelerometerListener implements SensorEventListener {

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) { }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Keeps the event's own array, and the unregistering that follows means no later event
            // replaces it.
            accelerometerValues = event.values;
            stopAccelerometer();
        }
    }

    private static class GyroscopeListener implements SensorEventListener {

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) { }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Same one-shot pattern as the accelerometer: the first reading is stored, then
            // stopGyroscope frees the slot for the next start.
            gyroscopeValues = event.values;
            stopGyroscope();
        }
    }

}
