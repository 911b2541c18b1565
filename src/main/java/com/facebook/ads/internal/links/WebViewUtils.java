/*
 * Static helpers for WebViews: a URL prefix built from settings, a reset that loads a fixed URL
 * and then clears the cache, and enabling mixed content across API levels.
 */
package com.facebook.ads.internal.links;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.facebook.ads.internal.settings.AdInternalSettings;

import nativebridge.NativeBridge;

import java.lang.reflect.Method;
import java.util.Locale;

public class WebViewUtils {
  public static String buildUrlPrefix() {
    String urlPrefixFromSettings = AdInternalSettings.getUrlPrefix();

    // With no prefix setting a fixed default is returned; otherwise the setting is inserted into a
    // format string using US locale.
    return TextUtils.isEmpty(urlPrefixFromSettings) ? NativeBridge.decode("")
        : String.format(Locale.US,
            NativeBridge.decode(""),
            urlPrefixFromSettings);
  }

  public static void resetWebView(WebView webView) {
    webView.loadUrl(NativeBridge.decode(""));
    // Passing true also removes the disk cache files, not only the in-memory cache.
    webView.clearCache(true);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public static void allowMixedContent(WebView webView) {
    WebSettings webSettings = webView.getSettings();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    } else {
      // Before Lollipop a method is looked up by name and invoked reflectively; any failure is
      // ignored and settings stay unchanged.
      try {
        Method method = WebSettings.class.getMethod(
            NativeBridge.decode(""));
        method.invoke(webSettings, 0);
      } catch (Exception ignored) {
      }
    }
  }
}
