/*
 * Sends one beacon URL on a background thread and reports the outcome to an optional Callback. The
 * task's first argument is the URL: runRequests skips empty or listed URLs, appends a device-stats
 * parameter and then each constructor param, and makes at most two attempts. sendRequest uses one
 * request call with the postParams when any exist and the other call with no params, keeping the
 * last response in a field that runRequests wraps on success. The result, or null after a skip or
 * two failures, reaches the listener on completion, while cancellation calls onCancel instead.
 */
package com.facebook.ads.internal.links;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.ads.internal.device.DeviceStats;
import com.facebook.ads.internal.r.a.a;
import com.facebook.ads.internal.r.request.HttpResponse;
import com.facebook.ads.internal.r.request.QueryParams;
import com.facebook.ads.internal.utils.QueryBuilder;

import nativebridge.NativeBridge;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BeaconSender extends AsyncTask {
  private static final String logTag = BeaconSender.class.getSimpleName();
  /**
   * URLs matched exactly by runRequests and never sent; filled once in the static block.
   */
  private static final Set<String> skippedUrls = new HashSet<>();

  static {
    skippedUrls.add(NativeBridge.decode(""));
    skippedUrls.add(NativeBridge.decode(""));
  }

  private Context context;
  private Map<String, String> params;
  private Map<String, String> postParams;
  private HttpResponse response;
  private Callback listener;

  public BeaconSender(Context context) {
    this(context, null, null);
  }

  public BeaconSender(Context context, Map<String, String> params) {
    this(context, params, null);
  }

  public BeaconSender(Context context, Map<String, String> params, Map<String, String> postParams) {
    this.context = context;
    // Both maps are copied, so later changes by the caller don't alter what this task sends; null
    // stays null, which the send steps treat as no parameters.
    this.params = params != null ? new HashMap<>(params) : null;
    this.postParams = postParams != null ? new HashMap<>(postParams) : null;
  }

  /**
   * Returns url unchanged when url, key or value is empty, so missing values add nothing;
   * otherwise joins key and the URL-encoded value, with a separator chosen by whether url already
   * contains a given marker.
   */
  private String appendParam(String url, String key, String value) {
    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
      return url;
    }

    StringBuilder sb = new StringBuilder();
    sb.append(url);
    sb.append(url.contains(NativeBridge.decode("")) ? NativeBridge.decode("") : NativeBridge.decode(""));
    sb.append(key);
    sb.append(NativeBridge.decode(""));
    sb.append(URLEncoder.encode(value));

    return sb.toString();
  }

  /**
   * Returns true only for a non-null response with status 200; any exception is logged with the
   * URL and counts as a failure, so runRequests can try again.
   */
  private boolean sendRequest(String url) {
    a request = UserAgentProvider.createRequest(context);

    try {
      if (postParams != null && postParams.size() != 0) {
        QueryParams params = new QueryParams();
        params.addParams(this.postParams);
        response = request.b(url, params);
      } else {
        response = request.a(url, (QueryParams) null);
      }

      return response != null && response.getStatusCode() == 200;
    } catch (Exception e) {
      Log.e(logTag, NativeBridge.decode("") + url, e);
      return false;
    }
  }

  /**
   * Device stats go in as one query-built parameter; if gathering or building them throws, the URL
   * is sent without it.
   */
  private String appendDeviceInfo(String url) {
    try {
      Map<String, String> deviceInfoMap = DeviceStats.getStats();
      String deviceInfoString = QueryBuilder.build(deviceInfoMap);
      return appendParam(url, NativeBridge.decode(""), deviceInfoString);
    } catch (Exception ignored) {
      return url;
    }
  }

  protected BeaconResult runRequests(String... urls) {
    // Only urls[0] is read, so extra arguments are ignored and an empty array throws.
    String url = urls[0];

    if (TextUtils.isEmpty(url) || skippedUrls.contains(url)) {
      return null;
    }

    url = appendDeviceInfo(url);
    if (params != null && !params.isEmpty()) {
      for (Map.Entry<String, String> entry : params.entrySet()) {
        url = appendParam(url, entry.getKey(), entry.getValue());
      }
    }

    // Two attempts at most: a non-200 reply followed by a 200 returns the second response, and two
    // failures return null.
    int tries = 1;
    while (tries <= 2) {
      if (sendRequest(url)) {
        // Wraps the response field that the successful sendRequest call just stored.
        return new BeaconResult(response);
      }

      tries++;
    }

    return null;
  }

  public void setListener(Callback value) {
    listener = value;
  }

  protected void notifyListener(BeaconResult result) {
    if (listener != null) {
      listener.onResult(result);
    }
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return runRequests((String[]) params);
  }

  @Override
  protected void onCancelled() {
    if (listener != null) {
      listener.onCancel();
    }
  }

  @Override
  protected void onPostExecute(Object o) {
    // A skipped URL or two failed attempts reaches the listener as a null result.
    BeaconResult result = (BeaconResult) o;
    notifyListener(result);
  }

  public interface Callback {
    void onResult(BeaconResult beaconResult);

    void onCancel();
  }
}
