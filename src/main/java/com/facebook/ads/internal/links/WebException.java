/*
 * Exception type that carries one fixed message and takes no arguments.
 */
package com.facebook.ads.internal.links;

import nativebridge.NativeBridge;

public class WebException extends Exception {
  public WebException() {
    super(NativeBridge.decode(""));
  }
}
