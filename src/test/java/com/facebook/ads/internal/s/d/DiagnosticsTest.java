/*
 * Covers error sampling, the request header provider while ad tracking is limited, and
 * DeviceInfo's reads from the build and package manager. A process-wide settings store is cached
 * in a static field, so each test first clears it; the sampling test writes a rate into that store
 * and restores it afterwards. The header test compares two requests' headers around a background
 * collection, and the device test sets shadow Build and package values before reading them back.
 */
package com.facebook.ads.internal.s.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageInfo;
import com.facebook.ads.internal.crashreport.RequestInfoBuilder;
import com.facebook.ads.internal.device.DeviceInfo;
import com.facebook.ads.internal.identity.AdIdentityLoader;
import com.facebook.ads.internal.r.request.QueryParams;
import com.facebook.ads.internal.testing.LocalHttpServer;
import com.facebook.ads.internal.testing.Settings;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void bindSettingsToThisApplication() throws Exception {
        // Without this, a store cached by an earlier test would keep that test's application and
        // settings.
        Settings.reset();
    }

    // Reporting itself goes on to RequestInfoBuilder.collectParams, which stops at DeviceStats.start:
    // the system service names are hidden (""), so the ActivityManager is null there.
    @Test
    public void errorsAreSampledByTheConfiguredRate() throws Exception {
        // With the settings as reset, a value of 0.0 passes.
        assertTrue(a.a(context, "tag", b.u, 0.0));
        // With 40 stored, 0.59 is rejected and 0.61 accepted, so the boundary lies between them.
        com.facebook.ads.internal.n.a.G(context).a("{\"\":\"40\"}");
        try {
            assertFalse(a.a(context, "tag", b.u, 0.59));
            assertTrue(a.a(context, "tag", b.u, 0.61));
        } finally {
            // Writing 100 back in finally keeps a failed assertion from leaving 40 behind for
            // other tests.
            com.facebook.ads.internal.n.a.G(context).a("{\"\":\"100\"}");
        }
    }

    // With tracking not limited the header provider builds the payload, which stops at collectParams
    // as above; with tracking limited it adds no header: a request sends what it sent before.
    @Test
    public void headerProviderAddsNoHeaderWhenTrackingIsLimited() throws Exception {
        // The flag is static, so finally resets it together with the static header provider.
        AdIdentityLoader.limitAdTracking = true;
        try (LocalHttpServer server = new LocalHttpServer(exchange -> "200 ok")) {
            com.facebook.ads.internal.r.a.a client = new com.facebook.ads.internal.r.a.a();
            client.a(server.url("/before"), (QueryParams) null);
            // Collection runs between the two requests; equal header maps on both show it added
            // nothing while tracking is limited.
            RequestInfoBuilder.collectInBackground(context);
            assertEquals("ok", client.a(server.url("/after"), (QueryParams) null).getBody());
            assertEquals(server.exchanges.get(0).headers, server.exchanges.get(1).headers);
        } finally {
            AdIdentityLoader.limitAdTracking = false;
            com.facebook.ads.internal.r.a.a.a((com.facebook.ads.internal.r.a.a.HeaderProvider) null);
        }
    }

    @Test
    public void deviceInfoReadsTheBuildAndThePackage() throws Exception {
        ShadowBuild.setManufacturer("Maker");
        ShadowBuild.setModel("Phone 7");
        ShadowPackageManager packages = Shadows.shadowOf(context.getPackageManager());
        PackageInfo info = packages.getInternalMutablePackageInfo(context.getPackageName());
        info.versionName = "2.5";
        info.versionCode = 25;
        info.applicationInfo.nonLocalizedLabel = "Game";
        // The installer name set on the package manager is what getInstallerPackageName2 must
        // return.
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.store");

        DeviceInfo device = new DeviceInfo(context);
        // Each getter must echo exactly what was set through the shadows above.
        assertEquals("Maker", device.getManufacturer());
        assertEquals("Phone 7", device.getModel());
        assertEquals(context.getPackageName(), device.getCreatorPackageName());
        assertEquals("Game", device.getAppName());
        assertEquals("2.5", device.getVersionName());
        assertEquals(25, device.getVersionCode());
        assertEquals("com.store", device.getInstallerPackageName2());
    }
}
