/*
 * Maps each EventCategory to a constant whose host field holds that category's name, in the same
 * order, so position i here matches position i in EventCategory; for example, index 8 is
 * "IMPRESSION".
 */
package com.facebook.ads.internal.monitor;

import com.facebook.ads.internal.event.EventCategory;

/**
 * The event categories the fraud monitor can take decisions for, by position: the monitor's config
 * names them with bit masks over these positions.
 */
public enum WhiteOpsHost {
  FIRST_HOST(EventCategory.GENERAL),
  SECOND_HOST(EventCategory.SILENT),
  THIRD_HOST(EventCategory.METRICS),
  FOURTH_HOST(EventCategory.PERFORMANCE),
  FIFTH_HOST(EventCategory.START),
  SIXTH_HOST(EventCategory.BACKGROUND),
  SEVENTH_HOST(EventCategory.ERROR),
  EIGHTH_HOST(EventCategory.INTERACTION),
  NINTH_HOST(EventCategory.IMPRESSION),
  TENTH_HOST(EventCategory.CONVERSION),
  ELEVENTH_HOST(EventCategory.CRASH);

  public final String host;

  WhiteOpsHost(EventCategory category) {
    this.host = category.toString();
  }

  /**
   * Builds a new array on each call, in declaration order, so callers may change it freely.
   */
  public static String[] allHosts() {
    WhiteOpsHost[] hosts = values();
    String[] result = new String[hosts.length];
    for (int i = 0; i < hosts.length; i++) {
      result[i] = hosts[i].host;
    }
    return result;
  }
}
