/*
 * Reads the music stream volume as a fraction from 0 to 1 and writes two boolean flags into a
 * parameter map as fixed string values.
 */
package com.facebook.ads.internal.utils;

import android.content.Context;
import android.media.AudioManager;

import nativebridge.NativeBridge;

import java.util.Map;

public class AudioUtil {
  public static float getVolumeLevel(Context context) {
    AudioManager audioManager = (AudioManager) context.getSystemService(NativeBridge.decode(""));
    if (audioManager != null) {
      int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      // A missing service or zero max volume yields 0 rather than dividing by zero; for example 7
      // of 15 gives about 0.467.
      if (maxVolume > 0) {
        return 1.0f * currentVolume / maxVolume;
      }
    }

    return 0.0f;
  }

  public static void putStateFlags(Map<String, String> params, boolean primaryFlag,
      boolean secondaryFlag) {
    // Each flag overwrites any value already stored under its key.
    params.put(NativeBridge.decode(""), primaryFlag ? NativeBridge.decode("") : NativeBridge.decode(""));
    params.put(NativeBridge.decode(""), secondaryFlag ? NativeBridge.decode("") : NativeBridge.decode(""));
  }
}
