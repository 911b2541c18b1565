/*
 * Opens an ad link in one of three ways: in a specific external package, in an in-app activity of
 * the host app, or through a generic view intent. The static entry method sends URIs whose scheme
 * or host match decoded constants to the package-specific path first. If that path throws
 * WebException, the URI goes to the placement-aware path instead, which also handles every other
 * URI. The placement-aware path starts an in-app activity, tries a second activity class if the
 * first is missing, and finally uses a generic view intent. No state is kept between calls.
 */
package com.facebook.ads.internal.s.c;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.facebook.ads.internal.links.WebException;

import nativebridge.NativeBridge;

public class g {
	private Intent a(Uri uri) {
		// Clearing the component, and the selector on API 15 and up where it exists, leaves the
		// intent to resolve by its action and data alone.
		Intent intent = new Intent(NativeBridge.decode(""), uri);
		intent.setComponent(null);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			intent.setSelector(null);
		}
		return intent;
	}
	
	// Matching links go to the dedicated package first and fall back to the regular handling
	public static void a(g linkOpener, Context context, Uri uri, String placementId) {
		boolean hostMatches = false;
		// The host is compared only when the scheme passes the scheme check, so both tests must
		// hold to set the flag.
		if (a(uri.getScheme()) && uri.getHost().equals(NativeBridge.decode(""))) {
			hostMatches = true;
		}
		if (uri.getScheme().equals(NativeBridge.decode("")) || hostMatches) {
			try {
				linkOpener.a(context, uri);
				return;
			} catch (WebException e) {
				// WebException comes from the package check in a(Context, Uri), so a missing
				// package falls through to the placement-aware path.
				linkOpener.a(context, uri, placementId);
				return;
			}
		}
		linkOpener.a(context, uri, placementId);
	}

	// Checks whether the expected package is among the handlers of the view intent
	private boolean a(Context context) {
		Uri uri = Uri.parse(NativeBridge.decode(""));
		Intent intent = new Intent(NativeBridge.decode(""), uri);
		// Flags 0 lists every resolving activity, and the loop returns on the first one whose
		// package name equals the decoded constant.
		for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, 0)) {
			if (resolveInfo.activityInfo.applicationInfo.packageName.equals(NativeBridge.decode(""))) {
				return true;
			}
		}
		return false;
	}

	private static boolean a(String scheme) {
		// Both comparisons ignore case, and a null scheme yields false because
		// equalsIgnoreCase(null) is false.
		return NativeBridge.decode("").equalsIgnoreCase(scheme) || NativeBridge.decode("").equalsIgnoreCase(scheme);
	}

	private void b(Context context, Uri uri) {
		context.startActivity(c(context, uri));
	}

	private void b(Context context, Uri uri, String placementId) {
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), NativeBridge.decode(""));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(NativeBridge.decode(""), com.facebook.ads.internal.settings.a.a_2.h);
		intent.putExtra(NativeBridge.decode(""), uri.toString());
		intent.putExtra(NativeBridge.decode(""), placementId);
		intent.putExtra(NativeBridge.decode(""), System.currentTimeMillis());
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// The same extras are reused with only the class name swapped; if this class is also
			// missing, a generic view intent is used.
			intent.setClassName(context.getPackageName(), NativeBridge.decode(""));
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e2) {
				b(context, uri);
			}
		}
	}

	private Intent c(Context context, Uri uri) {
		Intent buildIntent = a(uri);
		buildIntent.addCategory(NativeBridge.decode(""));
		buildIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		buildIntent.putExtra(NativeBridge.decode(""), context.getPackageName());
		buildIntent.putExtra(NativeBridge.decode(""), false);
		return buildIntent;
	}

	public void a(Context context, Uri uri) throws WebException {
		if (!a(context)) {
			throw new WebException();
		}
		Intent buildBrowserIntent = c(context, uri);
		// setPackage limits resolution to the package that a(Context) confirmed is installed.
		buildBrowserIntent.setPackage(NativeBridge.decode(""));
		context.startActivity(buildBrowserIntent);
	}

	public void a(Context context, Uri uri, String placementId) {
		// The in-app activity is used only when the scheme matches and the n.a.i setting is on;
		// otherwise a plain view intent is started.
		if (!a(uri.getScheme()) || !com.facebook.ads.internal.n.a.i(context)) {
			b(context, uri);
		} else {
			b(context, uri, placementId);
		}
	}
}
