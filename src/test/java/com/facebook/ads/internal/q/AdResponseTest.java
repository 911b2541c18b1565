/*
 * Checks two paths under Robolectric: how a JSON answer string is turned into a typed result, and
 * how a request reports a missing network to its listener. The first test feeds strings of several
 * shapes, including empty and null, and compares the kind each one yields. The second removes the
 * active network before starting a request and reads the error its listener collected.
 */
package com.facebook.ads.internal.q;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.net.ConnectivityManager;
import com.facebook.ads.internal.protocol.AdErrorType;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdResponseTest {
    // The answer's keys and type names are hidden (""): an answer whose type text is not "" and
    // that holds an error object is read as that error; building a request stops earlier, at
    // RequestInfoBuilder.collectParams, whose system service names are "".
    @Test
    public void answersAreReadByType() throws Exception {
        // The nested object carries 1102, and the casts to h below throw ClassCastException unless
        // this answer comes back as an h.
        f error = e.a().a(new JSONObject().put("", new JSONObject().put("", 1102)).toString());
        assertSame(f.a.b, error.b());
        assertEquals(1102, ((h) error).g());
        assertEquals("1102", ((h) error).f());
        assertNull(error.a());

        // A non-object value, an empty string and null must all give the same fallback kind, so
        // none of these inputs may throw.
        assertSame(f.a.a, e.a().a(new JSONObject().put("", "something else").toString()).b());
        assertSame(f.a.a, e.a().a("").b());
        assertSame(f.a.a, e.a().a(null).b());
    }

    @Test
    public void requestWithoutNetworkTellsTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(manager).setActiveNetworkInfo(null);
        final List<com.facebook.ads.internal.protocol.a> errors = new ArrayList<>();
        c request = new c(context);
        request.a(new c.a() {
            @Override
            public void a(g adResponse) {
            }

            @Override
            public void a(com.facebook.ads.internal.protocol.a adError) {
                errors.add(adError);
            }
        });
        request.a((b) null);
        // Only clearing the active network leads to NETWORK_ERROR here; the listener must be
        // called before request.a returns, because errors.get(0) is read right away with no looper
        // idling.
        assertEquals(AdErrorType.NETWORK_ERROR, errors.get(0).a());
    }
}
