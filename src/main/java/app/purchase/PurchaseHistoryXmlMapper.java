/*
 * A singleton Kotlin function object that turns one Play Billing PurchaseHistoryRecord into a
 * purchase XML fragment. The fragment holds the record's first product id, its token and its
 * purchase time.
 */
package app.purchase;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

/** Formats a purchase history record as a {@code <purchase>} XML element. */
public final class PurchaseHistoryXmlMapper extends Lambda<Object> implements Function1<Object, Object> {
    public static final PurchaseHistoryXmlMapper INSTANCE = new PurchaseHistoryXmlMapper();

    public PurchaseHistoryXmlMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        PurchaseHistoryRecord it = (PurchaseHistoryRecord) o;
        // Takes the first product id; an empty product list throws IndexOutOfBoundsException.
        String sku = (String) ((ArrayList) it.a()).get(0);
        JSONObject json = it.c;
        // The token comes from the "token" key, falling back to "purchaseToken", and is an empty
        // string if neither is present. The purchase time becomes 0 when the key is absent.
        return "<purchase><product-id>" + sku + "</product-id><token>" + json.optString("token", json.optString("purchaseToken")) + "</token><purchase-time>" + it.c.optLong("purchaseTime") + "</purchase-time></purchase>";
    }
}
