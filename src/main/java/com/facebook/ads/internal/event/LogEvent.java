/*
 * Holds one analytics event, built through Builder and read field by field by the logger's
 * dispatch step. The constructor stamps the creation time in seconds and copies the caller's
 * parameters into a new map. For IMMEDIATE events it adds a device-stats entry, and it then drops
 * every null value. Priority drives both the stats entry and, through isPrimary, how soon the
 * uploader runs after a send.
 */
package com.facebook.ads.internal.event;

import android.text.TextUtils;

import com.facebook.ads.internal.device.DeviceStats;
import com.facebook.ads.internal.utils.QueryBuilder;

import nativebridge.NativeBridge;

import java.util.HashMap;
import java.util.Map;

public class LogEvent {

    private final double value;
    private final String name;
    private final Priority priority;
    private final EventCategory category;
    private final double timestamp;
    private final String label;
    private final Map<String, String> parameters;
    private final boolean reportable;

    public LogEvent(String name, double value, String label, Map<String, String> params, Priority priority, EventCategory category, boolean reportable) {
        this.name = name;
        // Seconds since the epoch, keeping milliseconds as the fraction. For example, 1234567 ms
        // becomes 1234.567.
        this.timestamp = System.currentTimeMillis() / 1000.0;
        this.value = value;
        this.label = label;
        this.priority = priority;
        this.category = category;
        this.reportable = reportable;
        Map<String, String> parameters = new HashMap<>();
        // The caller's map is copied rather than kept, so later changes to it do not reach the
        // event. Null or empty input gives an empty map.
        if (params != null && !params.isEmpty()) {
            parameters.putAll(params);
        }
        // Only IMMEDIATE events get the stats entry. It is put after the caller's entries, so it
        // overwrites any caller value under the same key.
        if (isPrimary()) {
            parameters.put(NativeBridge.decode(""), QueryBuilder.build(DeviceStats.getStats()));
        }
        // Null values are filtered only after the stats entry has been added.
        this.parameters = copyNonNull(parameters);
    }

    /**
     * Copy a map, dropping null values.
     */
    private static Map<String, String> copyNonNull(Map<String, String> parameters) {
        // Only values are checked, and HashMap accepts a null key, so null keys survive. For
        // example, {a=1, b=null} becomes {a=1}.
        Map<String, String> copied = new HashMap<>();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (value != null) {
                copied.put(key, value);
            }
        }
        return copied;
    }

    public String getName() {
        return name;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public double getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns the event's own map, not a copy, so changes by the caller alter this event.
     */
    public Map<String, String> getParameters() {
        return parameters;
    }

    /**
     * Priority alone decides this. dispatch uses it to choose the short upload delay, and the
     * constructor uses it to add device stats.
     */
    final boolean isPrimary() {
        return priority == Priority.IMMEDIATE;
    }

    /**
     * True only for a non-null, non-empty name. dispatch drops any event where this is false.
     */
    final boolean hasName() {
        return !TextUtils.isEmpty(name);
    }

    public Priority getPriority() {
        return priority;
    }

    public EventCategory getCategory() {
        return category;
    }


    /**
     * Unset fields keep Java defaults (null, 0.0, false) and pass to the constructor as they are.
     * Each build call creates a new event with a fresh timestamp.
     */
    public static class Builder {
        private double value;
        private String name;
        private String label;
        private Priority priority;
        private EventCategory category;
        private Map<String, String> parameters;
        private boolean reportable;

        public Builder setValue(double value) {
            this.value = value;
            return this;
        }

        public Builder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public Builder setCategory(EventCategory category) {
            this.category = category;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setParameters(Map<String, String> parameters) {
            this.parameters = parameters;
            return this;
        }

        public Builder setReportable(boolean reportable) {
            this.reportable = reportable;
            return this;
        }

        public LogEvent build() {
            return new LogEvent(name, value, label, parameters, priority, category, reportable);
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }
    }

}
