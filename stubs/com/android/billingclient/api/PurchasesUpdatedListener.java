// Stand-in for com.android.billingclient.api.PurchasesUpdatedListener (Play Billing 5+, not served).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(r3.f_2 billingResult, List<Purchase> purchases);
}
