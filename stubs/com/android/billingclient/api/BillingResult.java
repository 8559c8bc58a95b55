// Stand-in for com.android.billingclient.api.BillingResult (Play Billing 5+, not served): the response
// code (0 OK, 1 user cancelled, 2 no service, 8 not owned) and debug message of one billing call.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
