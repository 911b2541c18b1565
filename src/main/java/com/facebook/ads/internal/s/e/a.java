/*
 * Reports whether the screen is interactive, and a(Context) also requires b.b. A null context or
 * any failure counts as screen on.
 */
package com.facebook.ads.internal.s.e;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import nativebridge.NativeBridge;

public class a {
	private static final String TAG = a.class.getSimpleName();

	public static boolean a(Context context) {
		return b(context) && b.b(context);
	}

	@SuppressWarnings("deprecation")
	public static boolean b(Context context) {
		if (context != null) {
			try {
				PowerManager powerManager = (PowerManager) context.getSystemService(NativeBridge.decode(""));
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
					// isInteractive is used from API 20; older versions fall back to the
					// deprecated isScreenOn.
					return powerManager.isInteractive();
				}
				return powerManager.isScreenOn();
			} 
			catch (Exception e) {
				Log.e(TAG, NativeBridge.decode(""), e);
				com.facebook.ads.internal.s.d.a.a(context, NativeBridge.decode(""), com.facebook.ads.internal.s.d.b.u, e);
				// The error is logged and reported through the sampler, and true is returned so
				// callers carry on as if the screen were on.
				return true;
			}
		}
		Log.v(TAG, NativeBridge.decode(""));
		return true;
	}
}
