/*
 * Starts the WOInspector library once per process and then forwards selected URL events to it as
 * JSON decisions. start sets the proxy origin and starts the inspector, then loadConfig parses a
 * key-value config into two host sets, a sample rate and a flag, and sets initialized only at its
 * end. sendDecision returns false for every call until that flag is set. All state is static and
 * shared by every caller.
 */
package com.facebook.ads.internal.monitor;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.internal.identity.AdIdentityLoader;
import com.facebook.ads.internal.settings.AdInternalSettings;
import com.whiteops.sdk.WOInspector;

import nativebridge.NativeBridge;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

public abstract class WhiteOpsMonitor {

  private static boolean initialized = false;
  private static double sampleRate = 1.0;
  private static boolean decisionsEnabled = false;
  private static final Set<String> decisionHosts = new HashSet<>();
  private static final Set<String> replacedHosts = new HashSet<>();
  /**
   * Any unparsable text, including null, reads as 0, which selects no hosts from a mask, gives a
   * sample rate of 0 and leaves the flag off.
   */
  private static int parseIntOrZero(String number) {
    try {
      return Integer.parseInt(number);
    } catch (NumberFormatException nfe) {
    }
    return 0;
  }

  @SuppressLint("StringFormatUse")
  private static URL buildProxyUrl() throws MalformedURLException {
    final String prefix = AdInternalSettings.getUrlPrefix();
    return TextUtils.isEmpty(prefix)
        ? new URL(NativeBridge.BBCLM(""))
        : new URL(String.format(
            Locale.US,
            NativeBridge.BBCLM(""),
            prefix));
  }

  @SuppressLint("CatchGeneralException")
  public static void start(final Context context) {
    // Only an Application context is accepted; after a successful start further calls do nothing,
    // while a failed start leaves initialized false so start can run again.
    if (initialized || !(context instanceof Application)) {
      return;
    }

    try {
      WOInspector.setProxyOrigin(buildProxyUrl());
      WOInspector.setCI(NativeBridge.BBCLM(""));
      WOInspector.start(context);
      // loadConfig runs last, so initialized becomes true only after the inspector has started
      // without throwing.
      loadConfig(context);
    } catch (Exception e) {
      com.facebook.ads.internal.s.d.a.a(
          context,
          NativeBridge.BBCLM(""),
          com.facebook.ads.internal.s.d.b.WHITE_OPS_START_FAILED,
          e);
    }
  }

  @SuppressLint("CatchGeneralException")
  public static boolean sendDecision(
      final Context context,
      String url,
      String baseUrl) {

    // Math.random() returns values in [0, 1); with sampleRate 0.25 about three calls in four
    // exceed it and return false, and with 1.0 every call passes.
    if (!initialized || Math.random() > sampleRate) {
      return false;
    }

    boolean result = false;
    // Only URLs present in decisionHosts are reported, matched as whole strings.
    if (!decisionHosts.contains(url)) {
      return result;
    }

    final JSONObject decision = new JSONObject();
    try {
      // For URLs in replacedHosts the reported value is swapped for a fixed string instead of the
      // URL itself.
      if (replacedHosts.contains(url)) {
        url = NativeBridge.BBCLM("");
      }

      // The attribution id is added only when the config flag is on and AdIdentityLoader holds a
      // non-empty value.
      if (decisionsEnabled
          && !TextUtils.isEmpty(AdIdentityLoader.attributionId)) {
        decision.put(NativeBridge.BBCLM(""), AdIdentityLoader.attributionId);
      }

      decision.put(NativeBridge.BBCLM(""), baseUrl);
      decision.put(NativeBridge.BBCLM(""), NativeBridge.BBCLM(""));
      decision.put(NativeBridge.BBCLM(""), url);

      WOInspector.decision(decision);
      // result becomes true only once the inspector has accepted the decision without throwing.
      result = true;
    } catch (Exception e) {
      com.facebook.ads.internal.s.d.a.a(context, NativeBridge.BBCLM(""), com.facebook.ads.internal.s.d.b.WHITE_OPS_DECISION_FAILED, e);
    }

    return result;
  }

  // Parses the monitor config; host sets are bitmasks over the positions in WhiteOpsHost.allHosts().
  private static synchronized void loadConfig(Context context) {
    String config = com.facebook.ads.internal.n.a.r(context);
    if (config == null) {
      config = NativeBridge.BBCLM("");
    }

    // Bit i of a mask selects allHosts()[i]; for example a mask of 5, binary 101, selects the
    // hosts at positions 0 and 2.
    final String[] allHosts = WhiteOpsHost.allHosts();
    // Each item must split into exactly two parts, a key and a value; items of any other shape are
    // skipped.
    final String[] items = config.split(NativeBridge.BBCLM(""));
    for (final String item : items) {
      final String[] strings = item.split(NativeBridge.BBCLM(""));
      if (strings.length != 2) {
        continue;
      }

      if (NativeBridge.BBCLM("").equalsIgnoreCase(strings[0].trim())) {
        final int categories = parseIntOrZero(strings[1].trim());
        for (int i = 0; i < allHosts.length; i++) {
          int v = 1 << i;
          if ((v & categories) > 0) {
            // Hosts are only added here and the sets are never cleared.
            decisionHosts.add(allHosts[i]);
          }
        }
      }

      if (NativeBridge.BBCLM("").equalsIgnoreCase(strings[0].trim())) {
        final int categories = parseIntOrZero(strings[1].trim());
        for (int i = 0; i < allHosts.length; i++) {
          int v = 1 << i;
          if ((v & categories) > 0) {
            replacedHosts.add(allHosts[i]);
          }
        }
      }

      if (NativeBridge.BBCLM("").equalsIgnoreCase(strings[0].trim())) {
        // A value of 50 gives a rate of 0.5; a value above 100 gives a rate above 1, which lets
        // every call through.
        sampleRate = parseIntOrZero(strings[1].trim()) / 100.0;
      }

      if (NativeBridge.BBCLM("").equalsIgnoreCase(strings[0].trim())) {
        // Only the exact value 1 turns the flag on; any other number or unparsable text turns it
        // off.
        decisionsEnabled = parseIntOrZero(strings[1].trim()) == 1;
      }
    }

    // When the config selected no decision hosts, a fixed default set of five is used; the
    // replaced set below falls back to four of those same hosts in the same way.
    if (decisionHosts.isEmpty()) {
      decisionHosts.add(WhiteOpsHost.FOURTH_HOST.host);
      decisionHosts.add(WhiteOpsHost.SIXTH_HOST.host);
      decisionHosts.add(WhiteOpsHost.THIRD_HOST.host);
      decisionHosts.add(WhiteOpsHost.SEVENTH_HOST.host);
      decisionHosts.add(WhiteOpsHost.EIGHTH_HOST.host);
    }

    if (replacedHosts.isEmpty()) {
      replacedHosts.add(WhiteOpsHost.SIXTH_HOST.host);
      replacedHosts.add(WhiteOpsHost.THIRD_HOST.host);
      replacedHosts.add(WhiteOpsHost.SEVENTH_HOST.host);
      replacedHosts.add(WhiteOpsHost.EIGHTH_HOST.host);
    }

    // Set last, so by the time sendDecision sees initialized, both host sets hold at least one
    // host.
    initialized = true;
  }
}
