/*
 * Wraps the HTTP response to a beacon, which is fixed at construction.
 */
package com.facebook.ads.internal.links;

import com.facebook.ads.internal.r.request.HttpResponse;

/** What the server answered to a beacon. */
public class BeaconResult {
  private final HttpResponse response;

  public BeaconResult(HttpResponse response) {
    this.response = response;
  }
}
