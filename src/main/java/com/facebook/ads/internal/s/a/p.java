/*
 * An Executor that sends work to the shared AsyncTask pool while that pool's queue is short, and
 * otherwise to a private ThreadPoolExecutor. Two shared instances exist, with thresholds 32 and 0.
 */
package com.facebook.ads.internal.s.a;

import android.os.AsyncTask;
import android.support.annotation.VisibleForTesting;

import nativebridge.NativeBridge;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class p implements Executor {
    public static final Executor a = new p(NativeBridge.decode(""), 32);
    /**
     * With threshold 0, the queue size is always at least 0, so every task goes to the private
     * pool.
     */
    public static final Executor b = new p(NativeBridge.decode(""), 0);
    private Executor d = AsyncTask.THREAD_POOL_EXECUTOR;
    private final int e;
    private ThreadPoolExecutor c;

    @VisibleForTesting
    p(final String name, int queueThreshold) {
        this.e = queueThreshold;
        int cores = Runtime.getRuntime().availableProcessors();
        // Core size is cores minus one, clamped to 2..4: 8 cores give 4, and 2 cores give 2.
        int corePool = Math.max(2, Math.min(cores - 1, 4));
        // With an unbounded LinkedBlockingQueue the pool never grows past its core size, so this
        // maximum is not reached.
        int maxThreads = (cores * 2) + 1;
        this.c = new ThreadPoolExecutor(corePool, maxThreads, 30, TimeUnit.SECONDS, new LinkedBlockingQueue(), new ThreadFactory() {
            private final AtomicInteger c = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                // The counter starts at 1 for each executor, so thread numbers restart per
                // instance.
                return new Thread(r, String.format(Locale.US, NativeBridge.decode(""), name, this.c.getAndIncrement()));
            }
        });
        // Idle core threads also end after 30 seconds, so an unused pool holds no threads.
        this.c.allowCoreThreadTimeOut(true);
    }

    // Uses the AsyncTask pool while its queue is shorter than the threshold, otherwise the own pool.
    @Override
    public void execute(Runnable command) {
        // If the AsyncTask pool is not a ThreadPoolExecutor its queue cannot be measured, so the
        // private pool is used.
        if (!(this.d instanceof ThreadPoolExecutor) || ((ThreadPoolExecutor) this.d).getQueue().size() >= this.e) {
            this.c.execute(command);
        } else {
            this.d.execute(command);
        }
    }
}
