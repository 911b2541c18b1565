/*
 * Runs one Request off the main thread as an AsyncTask on a shared single-thread executor, sending
 * it through the handler's a method. A response is passed to HttpCallback.onResponse in
 * onPostExecute. Any exception is stored and the task cancelled, so onCancelled hands it to
 * onError instead.
 */
package com.facebook.ads.internal.r.request;

import android.os.AsyncTask;

import com.facebook.ads.internal.r.a.a;

import nativebridge.NativeBridge;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RequestTask
        extends AsyncTask
        implements RequestExecutor {
	
    /**
     * One core and one maximum thread with an unbounded queue, so every RequestTask shares one
     * worker and runs one at a time in submission order.
     */
    private static Executor sExecutor;
    private Exception error;
    private a handler;
    private HttpCallback listener;

    static 
    {
        sExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
    }

    public RequestTask(a client, HttpCallback callback) {
        this.handler = client;
        this.listener = callback;
    }

    protected HttpResponse doRequest(Request... request) {
        try {
            if ((request != null) && (request.length > 0)) {
                Request localRequest = request[0];
                HttpResponse response = this.handler.a(localRequest);
                return response;
            }
            IllegalArgumentException exception = new IllegalArgumentException(NativeBridge.decode(""));
            throw exception;
        } catch (Exception e) {
            // The failure is reported to the callback from onCancelled
            this.error = e;
            // Cancelling makes AsyncTask run onCancelled instead of onPostExecute, so the null
            // return never reaches onResponse. The error must be stored before cancel.
            cancel(true);
        }
        return null;
    }

    /**
     * AsyncTask rejects a second execute, so each instance sends only one request.
     */
    @Override
    public void execute(Request request) {
        Executor executor = sExecutor;
        Request[] params = new Request[1];
        params[0] = request;
        super.executeOnExecutor(executor, params);
    }

    protected void deliverResponse(HttpResponse response) {
        this.listener.onResponse(response);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Request[] param = (Request[]) params;
        return doRequest(param);
    }

    /**
     * Also runs when the task is cancelled from outside, and then the error passed on is null.
     */
    @Override
    protected void onCancelled() {
        HttpCallback callback = this.listener;
        Exception error = this.error;
        callback.onError(error);
    }

    @Override
    protected void onPostExecute(Object result) {
        HttpResponse response = (HttpResponse) result;
        deliverResponse(response);
    }
}
