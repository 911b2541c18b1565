/*
 * Builds request objects with shared settings. configureRequest passes fixed numbers to the
 * request, chosen by isTestEnvironment, and sets one keyed value: a base user-agent string
 * followed by the OS version, creator package name, version name and code, and default locale,
 * joined by fixed pieces. resolveUserAgent picks the base: a system property by default, or a
 * value found once and cached, tried via the WebSettings default, two reflective lookups, then a
 * throwaway WebView. The restricted variants also hand the pinned host and certificate sets to the
 * request, except in the test environment.
 */
package com.facebook.ads.internal.links;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.AnyThread;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.facebook.ads.internal.device.DeviceInfo;
import com.facebook.ads.internal.r.a.a;
import com.facebook.ads.internal.settings.AdInternalSettings;

import nativebridge.NativeBridge;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

@AnyThread
public class UserAgentProvider {
  /**
   * Cache shared by all threads, filled only on the path that does not use the system property.
   */
  private static String userAgent = null;
  /**
   * These sets are passed only by createRestrictedRequest and only outside the test environment.
   */
  private final static Set<String> pinnedCertificates = new HashSet<>(1);
  private final static Set<String> pinnedHosts = new HashSet<>(2);

  static {
    pinnedCertificates.add(NativeBridge.decode(""));

    pinnedHosts.add(NativeBridge.decode(""));
    pinnedHosts.add(NativeBridge.decode(""));
    pinnedHosts.add(NativeBridge.decode(""));
    pinnedHosts.add(NativeBridge.decode(""));
  }

  public static a createRequest(Context context) {
    return createRequest(context, true);
  }

  public static a createRequest(Context context, boolean useSystemProperty) {
    a result = new a();
    configureRequest(context, result, useSystemProperty);

    return result;
  }

  /**
   * Loads className by name, builds it through its declared (Context, contextClass) constructor
   * with null as the second argument, and calls a public no-argument method whose result is cast
   * to String. The constructor's accessibility is reset in finally even if the call throws, and
   * any reflective failure propagates so the caller can try the next source.
   */
  private static String invokeUserAgentMethod(Context context, String className, String contextClass) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
    Class<?> targetClass = Class.forName(className);
    Constructor<?> targetConstructor = targetClass.getDeclaredConstructor(Context.class, Class.forName(contextClass));
    targetConstructor.setAccessible(true);
    Method userAgentMethod = targetClass.getMethod(NativeBridge.decode(""));
    try {
      return (String) userAgentMethod.invoke(targetConstructor.newInstance(context, null));
    } finally {
      targetConstructor.setAccessible(false);
    }
  }

  private static void configureRequest(Context context, a request, boolean useSystemProperty) {
    DeviceInfo deviceInfo = new DeviceInfo(context);

    // The test environment passes 360000 and 120000 to two setters; otherwise only the first
    // setter is called, with 30000.
    if (isTestEnvironment()) {
      request.c(360000);
      request.d(120000);
    } else {
      request.c(30000);
    }

    request.b(3);

    StringBuilder userAgent = new StringBuilder();
    // The base string comes first, then fixed pieces separate each device field that follows.
    userAgent.append(resolveUserAgent(context, useSystemProperty));
    userAgent.append(NativeBridge.decode(""));
    userAgent.append(NativeBridge.decode(""));
    userAgent.append(NativeBridge.decode(""));
    userAgent.append(DeviceInfo.osVersion);
    userAgent.append(NativeBridge.decode(""));
    userAgent.append(deviceInfo.getCreatorPackageName());
    userAgent.append(NativeBridge.decode(""));
    userAgent.append(deviceInfo.getVersionName());
    userAgent.append(NativeBridge.decode(""));
    userAgent.append(deviceInfo.getVersionCode());
    userAgent.append(NativeBridge.decode(""));
    userAgent.append(NativeBridge.decode(""));
    userAgent.append(NativeBridge.decode(""));
    userAgent.append(Locale.getDefault().toString());
    userAgent.append(NativeBridge.decode(""));

    request.a(NativeBridge.decode(""), userAgent.toString());
  }

  /**
   * True only when a non-empty URL prefix from settings ends with a fixed suffix; an empty or null
   * prefix gives false.
   */
  public static boolean isTestEnvironment() {
    String urlPrefix = AdInternalSettings.getUrlPrefix();
    return !TextUtils.isEmpty(urlPrefix) && (urlPrefix.endsWith(NativeBridge.decode("")));
  }

  public static a createRestrictedRequest(Context context) {
    return createRestrictedRequest(context, true);
  }

  public static a createRestrictedRequest(Context context, boolean useSystemProperty) {
    a request = new a();
    configureRequest(context, request, useSystemProperty);

    // Outside the test environment the pinning sets are added; with a test prefix the request is
    // otherwise identical to createRequest's.
    if (!isTestEnvironment()) {
      request.b(pinnedHosts);
      request.a(pinnedCertificates);
    }

    return request;
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  private static String getDefaultUserAgent(Context context) {
    return WebSettings.getDefaultUserAgent(context);
  }

  private static String resolveUserAgent(Context context, boolean useSystemProperty) {
    // A null context returns a fixed string without touching the cache.
    if (context == null) {
      return NativeBridge.decode("");
    }

    if (useSystemProperty) {
      // Default path; the value is not cached and is null if the property is unset.
      return System.getProperty(NativeBridge.decode(""));
    }

    if (userAgent != null) {
      return userAgent;
    }

    // Double-checked: a thread that waited on the lock returns the value another thread just
    // stored instead of looking it up again.
    synchronized (UserAgentProvider.class) {
      if (userAgent != null) {
        return userAgent;
      }

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        try {
          // The assignment inside return caches the value; if the call throws, the reflective
          // fallbacks run next.
          return userAgent = getDefaultUserAgent(context);
        } catch (Exception ignored) {
        }
      }

      // Fall back to reflective lookups, then to a fresh WebView
      try {
        userAgent = invokeUserAgentMethod(context, NativeBridge.decode(""), NativeBridge.decode(""));
        return userAgent;
      } catch (Exception ignored) { }

      try {
        userAgent = invokeUserAgentMethod(context, NativeBridge.decode(""), NativeBridge.decode(""));
        return userAgent;
      } catch (Exception ignored) { }

      // Last resort: the WebView is built on the application context and destroyed right after its
      // user agent is read.
      WebView webView = new WebView(context.getApplicationContext());
      userAgent = webView.getSettings().getUserAgentString();
      webView.destroy();
    }

    return userAgent;
  }
}
