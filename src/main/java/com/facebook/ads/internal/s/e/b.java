/*
 * Gathers keyguard and window-flag state for a context into a string map, and b(Context) returns
 * the negation of aa.b applied to that map. A null context gives an empty map, and a non-Activity
 * context gives only the keyguard entry. A null window adds nothing beyond that. An exception is
 * logged and reported through the sampler, and the entries added before it are returned.
 */
package com.facebook.ads.internal.s.e;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.ads.internal.s.a.aa;

import nativebridge.NativeBridge;

import java.util.HashMap;
import java.util.Map;

public class b {
	private static final String TAG = b.class.getSimpleName();

	public static Map<String, String> a(Context context) {
		Map<String, String> hashMap = new HashMap<>();
		if (context == null) {
			Log.v(TAG, NativeBridge.decode(""));
			return hashMap;
		} 
		try {
			// The keyguard entry is written before the Activity check, so every non-null context
			// yields at least this entry unless c throws.
			hashMap.put(NativeBridge.decode(""), String.valueOf(c(context)));
			if (!(context instanceof Activity)) {
				Log.v(TAG, NativeBridge.decode(""));
				return hashMap;
			} 
			Window window = ((Activity) context).getWindow();
			if (window == null) {
				Log.v(TAG, NativeBridge.decode(""));
				return hashMap;
			} 
			// The flags are read once and then tested bit by bit; the window type is stored as a
			// decimal string.
			int flags = window.getAttributes().flags;
			hashMap.put("", Integer.toString(window.getAttributes().type));
			String flagValue;
			// Each flag check writes one of two decoded values under the same key, so both keys
			// are present whenever this point is reached.
			if ((flags & WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD) > 0) {
				flagValue = NativeBridge.decode("");
			} else {
				flagValue = NativeBridge.decode("");
			}
			hashMap.put(NativeBridge.decode(""), flagValue);
			if ((flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) > 0) {
				flagValue = NativeBridge.decode("");
			} else {
				flagValue = NativeBridge.decode("");
			}
			hashMap.put(NativeBridge.decode(""), flagValue);
		} 
		catch (Exception e) {
			Log.e(TAG, NativeBridge.decode(""), e);
			com.facebook.ads.internal.s.d.a.a(context, NativeBridge.decode(""), com.facebook.ads.internal.s.d.b.v, e);
		}
		return hashMap;
	}

	public static boolean b(Context context) {
		return !aa.b(a(context));
	}

	public static boolean c(Context context) {
		KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(NativeBridge.decode(""));
		// A null KeyguardManager yields false; otherwise the result is true while the lock screen
		// restricts input.
		return keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode();
	}
	
}
