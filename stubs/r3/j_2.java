// Stand-in for com.android.billingclient.api.PurchasesResponseListener (Play Billing 5+, not served),
// under the short name the callers implement.
package r3;

import java.util.List;

public interface j_2 {
    void a(f_2 billingResult, List purchases);
}
