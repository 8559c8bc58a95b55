// Stand-in for com.android.billingclient.api.PurchaseHistoryRecord (Play Billing 5+, not served): a
// past purchase read from its JSON. Called members: c (the JSON), a() product ids.
package com.android.billingclient.api;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHistoryRecord {
    public final String a;
    public final String b;
    public final JSONObject c;

    public PurchaseHistoryRecord(String originalJson, String signature) throws JSONException {
        this.a = originalJson;
        this.b = signature;
        this.c = new JSONObject(originalJson);
    }

    /** The product ids of this record. */
    public ArrayList<String> a() {
        return Purchase.productIds(c);
    }
}
