/*
 * Builds PurchaseHistoryRecord objects from JSON plus a signature and compares the mapper's XML
 * string exactly.
 */
package app.purchase;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.PurchaseHistoryRecord;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Restoring purchases: each past store purchase is sent to the server as a {@code <purchase>} element. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PurchaseHistoryXmlMapperTest {

    @Test
    public void writesProductTokenAndTime() throws Exception {
        // The signature does not appear in the output; only product, token and time do.
        PurchaseHistoryRecord record = new PurchaseHistoryRecord(
                "{\"productId\":\"monthly\",\"purchaseToken\":\"abc\",\"purchaseTime\":1700000000000}", "sig");
        assertEquals("<purchase><product-id>monthly</product-id><token>abc</token>"
                + "<purchase-time>1700000000000</purchase-time></purchase>", PurchaseHistoryXmlMapper.INSTANCE.invoke(record));
    }

    @Test
    public void prefersTokenOverPurchaseTokenAndTakesFirstProduct() throws Exception {
        // Here token wins over purchaseToken, only the first of several productIds is used, and a
        // missing purchaseTime is written as 0.
        PurchaseHistoryRecord record = new PurchaseHistoryRecord(
                "{\"productIds\":[\"a\",\"b\"],\"token\":\"t1\",\"purchaseToken\":\"t2\"}", "sig");
        assertEquals("<purchase><product-id>a</product-id><token>t1</token><purchase-time>0</purchase-time></purchase>",
                PurchaseHistoryXmlMapper.INSTANCE.invoke(record));
    }
}
