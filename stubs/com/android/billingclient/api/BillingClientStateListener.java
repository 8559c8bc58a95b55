// Stand-in for com.android.billingclient.api.BillingClientStateListener (Play Billing 5+, not served).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
}
