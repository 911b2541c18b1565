/*
 * Runnable base that keeps only a weak reference to its target, so a queued task does not keep the
 * target in memory.
 */
package com.facebook.ads.internal.utils;

import java.lang.ref.WeakReference;

/** A task that holds its target weakly, so a pending task does not keep the target alive. */
public abstract class z<T> implements Runnable {
    private final WeakReference<T> a;

    public z(T target) {
        this.a = new WeakReference<>(target);
    }

    /** The target, or null once it is gone. */
    public T a() {
        // A subclass's run() has to check for that null before it uses the target.
        return a.get();
    }
}
