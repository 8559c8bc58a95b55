/*
 * Builds SAX attribute sets by hand, passes them to SubscriptionStatusListener.start and checks
 * the SubscriptionInfo it fills. The first test reuses one info object to show what a later status
 * changes. The second presets fields to show which ones unparsable values leave alone.
 */
package app.service2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.SubscriptionInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xml.sax.helpers.AttributesImpl;

/** The get-subscription-status reply's "account-status" element decides what the account may read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SubscriptionStatusListenerTest {

    /**
     * Arguments come as name, value, name, value, so their count must be even.
     */
    private static AttributesImpl status(String... pairs) {
        AttributesImpl attributes = new AttributesImpl();
        for (int i = 0; i < pairs.length; i += 2) {
            // Empty namespace, with the attribute name used as both local and qualified name.
            attributes.addAttribute("", pairs[i], pairs[i], "CDATA", pairs[i + 1]);
        }
        return attributes;
    }

    @Test
    public void activeUntilItsExpirationDate() {
        SubscriptionInfo info = new SubscriptionInfo();
        new SubscriptionStatusListener(info).start(status(
                "subscription-status", "1", "expiration-date", "2999-01-31", "trial", "1",
                "remaining-free-credits", "3", "balance-in-issues", "1", "premium-product-id", "premium"));
        assertTrue(info.isActive());
        assertTrue(info.trial);
        assertEquals(3, info.remainingFreeCredits);
        assertTrue(info.balanceInIssues);
        assertFalse(info.canSubscribe());

        // A past expiration date makes the same status inactive. trial turns false because the
        // attribute is absent this time.
        new SubscriptionStatusListener(info).start(status("subscription-status", "1", "expiration-date", "2001-01-31"));
        assertFalse(info.isActive());
        assertFalse(info.trial);
    }

    @Test
    public void unreadableValuesKeepTheLastStatus() {
        SubscriptionInfo info = new SubscriptionInfo();
        info.status = 1;
        info.balanceInIssues = true;
        // "x" cannot be a status and "" cannot be a count, so neither replaces the preset values.
        new SubscriptionStatusListener(info).start(status(
                "subscription-status", "x", "remaining-free-credits", "", "balance-in-issues", "0",
                "expiration-date-hidden", "1"));
        assertEquals(1, info.status);
        assertTrue(info.balanceInIssues);
        assertFalse(info.expirationDateHidden);
        // shortId comes out as "0000" although no attribute names an id.
        assertEquals("0000", info.shortId);
    }
}
