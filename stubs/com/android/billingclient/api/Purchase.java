// Stand-in for com.android.billingclient.api.Purchase (Play Billing 5+, not served): a purchase read
// from its JSON. Called members: c (the JSON), c() product ids, a() token, b()/isAcknowledged(),
// getSkus(). The stand-in store makes none; only a test builds one.
package com.android.billingclient.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.a = originalJson;
        this.b = signature;
        this.c = new JSONObject(originalJson);
    }

    /** The purchase token. */
    public String a() {
        return c.optString("token", c.optString("purchaseToken"));
    }

    /** Whether the purchase has been acknowledged. */
    public boolean b() {
        return c.optBoolean("acknowledged", true);
    }

    /** The product ids of this purchase. */
    public ArrayList<String> c() {
        return productIds(c);
    }

    public boolean isAcknowledged() {
        return b();
    }

    public ArrayList<String> getSkus() {
        return c();
    }

    static ArrayList<String> productIds(JSONObject json) {
        ArrayList<String> ids = new ArrayList<>();
        JSONArray array = json.optJSONArray("productIds");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.optString(i));
            }
        } else if (json.has("productId")) {
            ids.add(json.optString("productId"));
        }
        return ids;
    }

    @Override
    public String toString() {
        return "purchase " + a;
    }
}
