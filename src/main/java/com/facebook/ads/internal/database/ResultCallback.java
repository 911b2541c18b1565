/*
 * Every method does nothing by default, so subclasses override only the outcomes they need.
 */
package com.facebook.ads.internal.database;

/** Hears how a database request ended: its result or its error, then that it is complete. */
public class ResultCallback<T> {
    public void onSuccess(T result) {
    }

    public void onError(int errorCode, String errorMessage) {
    }

    public void onComplete() {
    }
}
