/*
 * Checks that AdIdentityLoader.loadIdentity takes the id already stored in the application's
 * shared preferences and exposes it through the static adId field.
 */
package com.facebook.ads.internal.identity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdIdentityLoaderTest {
    // The preference names are hidden (""): the stored id is read, then loading stops, as the id and
    // the tracking flag share that one key (without a stored id it stops at the emulator check,
    // whose system property key is ""). The attribution provider's address is hidden too.
    @Test
    public void loadsTheStoredId() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, unlike apply, so the value is in place before loadIdentity
        // reads it.
        context.getSharedPreferences("", Context.MODE_PRIVATE).edit().putString("", "stored-id").commit();
        AdIdentityLoader.loadIdentity(context);
        assertEquals("stored-id", AdIdentityLoader.adId);
    }
}
