/*
 * Finds an Activity by reflection. It loads a class whose name comes from NativeBridge.decode and
 * calls a static no-argument method on it to get an instance. It then reads a Map field of that
 * instance and scans the map's values. a() is the public entry point and turns every reflective
 * failure into null, so callers see either an Activity or null and never an exception.
 */
package com.facebook.ads.internal.s.a;

import android.app.Activity;
import android.support.annotation.Nullable;

import nativebridge.NativeBridge;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class a {
    @Nullable
    public static Activity a() {
        // Null is also the result when b() throws, because the catch below swallows any Exception.
        Activity foundActivity = null;
        try {
            foundActivity = b();
        } catch (Exception e) {
        }
        return foundActivity;
    }

    // Reads the tracked activity records reflectively and returns the activity of the first record whose flag field is false.
    private static Activity b() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        Field activityField;
        Class<?> clazz = Class.forName(NativeBridge.decode(""));
        // Invoking with a null receiver works only for a static method; a non-static one would
        // throw, and a() would return null.
        Object currentActivityThreadObj = clazz.getMethod(NativeBridge.decode(""), new Class[0]).invoke(null, new Object[0]);
        Field activitiesField = clazz.getDeclaredField(NativeBridge.decode(""));
        // setAccessible is needed because getDeclaredField can return a private field.
        activitiesField.setAccessible(true);
        Map activitiesObj = (Map) activitiesField.get(currentActivityThreadObj);
        if (activitiesObj == null) {
            return null;
        }
        // The first record in the map's iteration order whose flag is false wins.
        for (Object activityRecord : activitiesObj.values()) {
            Class<?> activityRecordClass = activityRecord.getClass();
            // Each record's class is looked up afresh; if a decoded field is missing on it,
            // NoSuchFieldException ends the scan.
            Field pausedField = activityRecordClass.getDeclaredField(NativeBridge.decode(""));
            pausedField.setAccessible(true);
            if (!pausedField.getBoolean(activityRecord)) {
                activityField = activityRecordClass.getDeclaredField(NativeBridge.decode(""));
                activityField.setAccessible(true);
                return (Activity) activityField.get(activityRecord);
            }
        }
        // Reached when the map is empty or every record's flag is true.
        return null;
    }
}
