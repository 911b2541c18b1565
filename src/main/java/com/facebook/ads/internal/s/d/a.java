/*
 * Decides at random whether to report an exception, then sends the collected request parameters
 * plus the tag and code to e.a. Listed tag/code pairs use a scaled-down rate.
 */
package com.facebook.ads.internal.s.d;

import android.content.Context;
import android.support.annotation.VisibleForTesting;

import com.facebook.ads.internal.crashreport.RequestInfoBuilder;
import com.facebook.ads.internal.h.e;

import nativebridge.NativeBridge;

import java.util.Map;

public class a {
	
	public static void a(Context context, String tag, int code, Exception exception) {
		if (a(context, tag, code, Math.random())) {
			b(context, tag, code, exception);
		}
	}

	// Returns whether the given random value falls inside the configured sampling rate
	@VisibleForTesting
	static boolean a(Context context, String tag, int code, double random) {
		double rate;
		if (com.facebook.ads.internal.n.a.k(context).contains(tag + NativeBridge.decode("") + code)) {
			// With m=10 and l=50, a listed pair gets 0.05 and any other pair gets 0.1; a random
			// value of 0.93 passes the 0.9 threshold.
			rate = com.facebook.ads.internal.n.a.m(context) * com.facebook.ads.internal.n.a.l(context) / 10000.0d;
		} else {
			rate = com.facebook.ads.internal.n.a.m(context) / 100.0d;
		}
		return random >= 1.0d - rate;
	}

	private static void b(Context context, String tag, int code, Exception exception) {
		Map<String, String> params = new RequestInfoBuilder(context, false).collectParams();
		// Tag and code are added after the collected parameters, so they overwrite any entries
		// with the same keys.
		params.put(NativeBridge.decode(""), tag);
		params.put(NativeBridge.decode(""), String.valueOf(code));
		e.a(exception, context, params);
	}
}
