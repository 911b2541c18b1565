package com.facebook.ads.internal.s.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.facebook.ads.internal.crashreport.RequestInfoBuilder;
import com.facebook.ads.internal.device.DeviceInfo;
import com.facebook.ads.internal.device.DeviceStats;
import com.facebook.ads.internal.utils.SessionInfo;
import com.facebook.ads.internal.utils.SessionUtils;
import com.facebook.ads.internal.testing.Settings;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void bindSettingsToThisApplication() throws Exception {
        Settings.reset();
    }

    // Reporting itself goes on to RequestInfoBuilder.collectParams, which stops at DeviceStats.start:
    // the system service names are hidden (""), so the ActivityManager is null there.
    @Test
    public void errorsAreSampledByTheConfiguredRate() throws Exception {
        assertTrue(a.a(context, "tag", b.u, 0.0));
        com.facebook.ads.internal.n.a.G(context).a("{\"\":\"40\"}");
        try {
            assertFalse(a.a(context, "tag", b.u, 0.59));
            assertTrue(a.a(context, "tag", b.u, 0.61));
        } finally {
            com.facebook.ads.internal.n.a.G(context).a("{\"\":\"100\"}");
        }
    }

    @Test
    public void requestInfoStartsTheSessionAndDeviceInfoAnswers() throws Exception {
        new RequestInfoBuilder(context, false);
        assertTrue(SessionUtils.getStats().count >= 1);
        assertNotNull(SessionInfo.getSessionId());
        RequestInfoBuilder.collectInBackground(null);

        DeviceInfo info = new DeviceInfo(context);
        assertEquals(context.getPackageName(), info.getCreatorPackageName());
        assertEquals(context.getPackageName(), info.getAppName());
        assertEquals(0, info.getVersionCode());
        assertFalse(info.hasPermission());
        assertTrue(DeviceStats.getStats().size() <= 1);
        JSONObject contextInfo = new JSONObject(com.facebook.ads.internal.k.b.a(context));
        assertEquals(1, contextInfo.length());
    }
}
