/*
 * Thread factory that names each thread from a decoded format filled with a running counter and
 * the current time. Each thread gets the priority of the thread that built the factory.
 */
package com.facebook.ads.internal.s.a;

import nativebridge.NativeBridge;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class n implements ThreadFactory {
    protected final AtomicLong a = new AtomicLong();
    /**
     * Captured once at construction, not for each new thread.
     */
    private int b = Thread.currentThread().getPriority();

    protected String a() {
        // incrementAndGet makes the first number 1 and keeps numbers unique across threads.
        return String.format(Locale.US, NativeBridge.decode(""), this.a.incrementAndGet(), System.currentTimeMillis());
    }

    @Override
    public Thread newThread(Runnable r) {
        // A stack size of 0 asks for the VM default.
        Thread thread = new Thread(null, r, a(), 0);
        thread.setPriority(this.b);
        return thread;
    }
}
