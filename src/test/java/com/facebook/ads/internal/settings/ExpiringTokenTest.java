/*
 * Parses JSON array text into ExpiringToken objects, checking that non-object entries are dropped,
 * that the expiration is read as seconds, and that null text, text that is not JSON and missing
 * parts are rejected.
 */
package com.facebook.ads.internal.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpiringTokenTest {
    // The hidden keys are all "", so every field reads the one value stored under "".
    @Test
    public void parsesEachObjectAndSkipsTheRest() {
        List<ExpiringToken> tokens = ExpiringToken.parseList("[{\"\":\"1700000000\"}, 7, {\"\":\"42\"}]");
        // The bare 7 is skipped, leaving two tokens from three entries.
        assertEquals(2, tokens.size());
        assertEquals("1700000000", tokens.get(0).token);
        // 1700000000 seconds times 1000 gives the Date's milliseconds, so the stored value is
        // taken as a count of seconds.
        assertEquals(new Date(1700000000L * 1000), tokens.get(0).expiration);
        assertEquals("42", tokens.get(1).id);
        assertTrue(tokens.get(1).isValid());
    }

    @Test
    public void badInputGivesNullAndMissingPartsAreInvalid() {
        assertNull(ExpiringToken.parseList(null));
        assertNull(ExpiringToken.parseList("not json"));
        // With its second and fourth arguments null, the token is not valid.
        assertFalse(new ExpiringToken("id", null, "secret", null).isValid());
    }
}
