// Stand-in for com.android.billingclient.api.QueryPurchasesParams (Play Billing 5+, not served), under
// the short name the callers use: its Builder a_2 takes the product type in field a.
package r3;

public final class l_2 {
    public final String a;

    public l_2(a_2 builder) {
        this.a = builder.a;
    }

    public static final class a_2 {
        public String a;
    }
}
